// The page media screen's script: lists the items of the session's /api/state with previews from
// /api/pic, lets them be chosen, saved into a folder (/api/folders, /api/mkdir, /api/folder,
// /api/save) and shared (/api/share), opens one in a view (/api/media, a PDF through /native/pdf
// and /native/pdfpage, another document through /api/file) with open with, quick view and
// details, keeps its own state at /api/ui, and answers the calls PageMediaActivity makes on
// window.PM. Every word and icon comes from the env's words, plurals and icons.
(function () {
    'use strict';
    var SVG = 'http://www.w3.org/2000/svg';
    var env = {};
    var items = [];
    var shown = null;
    // The list's rows by item id: {li, check}.
    var rows = {};
    var selected = {};
    var folder = [];
    var root = '';
    // The folder list's path while it is open, else null.
    var picking = null;
    // The item open in the view, else null; pdfOpen while its pages come from /native/pdf.
    var viewing = null;
    var pdfOpen = false;
    // Whether state.ui has been taken in since the page started or was released.
    var uiTaken = false;
    // The last write of the page's state to /api/ui: each write is sent once the one before it is
    // answered, and a load waits for it, so the state kept and read back is the page's last.
    var uiWrite = Promise.resolve();
    var noteTimer = 0;

    function $(id) {
        return document.getElementById(id);
    }

    function word(key) {
        return (env.words || {})[key] || '';
    }

    // A counted word: the template of n's CLDR plural category (else "other"), with n in it.
    function plural(key, n) {
        var forms = (env.plurals || {})[key] || {};
        var category = 'other';
        try {
            category = new Intl.PluralRules(env.lang || undefined).select(n);
        } catch (e) {
        }
        return (forms[category] || forms.other || '').replace(/%(1\$)?d/g, String(n));
    }

    // An icon of the env as inline SVG, drawn in the text colour; m icons mirror in RTL.
    function icon(name) {
        var json = (env.icons || {})[name];
        var svg = document.createElementNS(SVG, 'svg');
        svg.setAttribute('class', json && json.m ? 'ic m' : 'ic');
        svg.setAttribute('aria-hidden', 'true');
        if (json) {
            svg.setAttribute('viewBox', json.vb);
            json.p.forEach(function (p) {
                var path = document.createElementNS(SVG, 'path');
                path.setAttribute('d', p.d);
                path.setAttribute('fill-opacity', String(p.o));
                if (p.e) {
                    path.setAttribute('fill-rule', 'evenodd');
                }
                if (p.t) {
                    path.setAttribute('transform', p.t);
                }
                svg.appendChild(path);
            });
        }
        return svg;
    }

    function iconButton(name, label, onclick) {
        var button = element('button', 'x');
        button.appendChild(icon(name));
        button.setAttribute('aria-label', label);
        button.title = label;
        button.onclick = onclick;
        return button;
    }

    // Messages go to PageMediaWebClient as {"op": ..., "p": {...}}; where the WebView has no
    // PMNative, the activity takes the same op at /native/<op>?<p>.
    function send(op, p) {
        p = p || {};
        if (window.PMNative) {
            window.PMNative.postMessage(JSON.stringify({op: op, p: p}));
        } else {
            fetch('/native/' + op + '?' + Object.keys(p).map(function (key) {
                return key + '=' + encodeURIComponent(p[key]);
            }).join('&'));
        }
    }

    function fail(error) {
        send('log', {m: String(error && error.message || error)});
    }

    function getJson(path) {
        return fetch(path).then(function (response) {
            if (!response.ok) {
                throw new Error(path + ': ' + response.status);
            }
            return response.json();
        });
    }

    function query(path) {
        return path.map(function (segment) {
            return '&p=' + encodeURIComponent(segment);
        }).join('');
    }

    function insets(i) {
        var style = document.documentElement.style;
        style.setProperty('--it', (i.t || 0) + 'px');
        style.setProperty('--ib', (i.b || 0) + 'px');
        style.setProperty('--il', (i.l || 0) + 'px');
        style.setProperty('--ir', (i.r || 0) + 'px');
        style.setProperty('--ik', (i.k || 0) + 'px');
    }

    function element(tag, className, text) {
        var el = document.createElement(tag);
        if (className) {
            el.className = className;
        }
        if (text) {
            el.textContent = text;
        }
        return el;
    }

    // An answer's text, shown for a while (longer when the answer says long); type colours it.
    function note(text, type, long) {
        var el = $('note');
        clearTimeout(noteTimer);
        el.textContent = text || '';
        el.className = type || '';
        el.hidden = !text;
        if (text && type !== 'busy') {
            noteTimer = setTimeout(function () {
                el.hidden = true;
            }, long ? 8000 : 4000);
        }
    }

    function answered(answer, failedWord) {
        if (answer.text) {
            note(answer.text, answer.type, answer.long);
        } else if (answer.ok === false) {
            note(word(failedWord), 'error');
        } else {
            note('');
        }
    }

    function blocked(item) {
        return (env.blocked || []).indexOf(String(item.i)) >= 0;
    }

    function ids() {
        return Object.keys(selected).join(',');
    }

    // The page's own state, handed back as state.ui: the selection and the folder being chosen.
    function keepUi() {
        var s = JSON.stringify({sel: Object.keys(selected).map(Number), pick: picking});
        uiWrite = uiWrite.then(function () {
            return fetch('/api/ui?s=' + encodeURIComponent(s));
        }).catch(fail);
    }

    function takeUi(ui) {
        uiTaken = true;
        var kept = {};
        try {
            kept = JSON.parse(ui || '{}');
        } catch (e) {
        }
        selected = {};
        (kept.sel || []).forEach(function (id) {
            selected[id] = true;
        });
        if (kept.pick) {
            openPicker(kept.pick);
        }
    }

    function preview(item) {
        if (!item.p || item.why || blocked(item)) {
            return icon(item.ic);
        }
        var img = element('img');
        img.alt = item.l;
        img.loading = 'lazy';
        img.src = '/api/pic?id=' + item.i + (item.k === 'VIDEO' ? '&poster=1' : '') +
            '&w=' + Math.round(72 * (env.density || 1));
        // A failed preview marks the item on the Java side; the refresh then shows why.
        img.onerror = function () {
            img.replaceWith(icon(item.ic));
        };
        return img;
    }

    function row(item) {
        var li = element('li');
        var thumb = element('button', 'thumb');
        thumb.appendChild(preview(item));
        if (item.k === 'VIDEO') {
            var play = icon('ic_video_play');
            play.setAttribute('class', 'ic play');
            thumb.appendChild(play);
        }
        if (item.sv) {
            var saved = icon('ic_media_saved');
            saved.setAttribute('class', 'ic badge');
            thumb.appendChild(saved);
        }
        thumb.onclick = function () {
            openView(item);
        };
        var text = element('button', 'text');
        text.appendChild(element('span', 'name', item.n));
        text.appendChild(element('span', 'info', item.m));
        if (item.why) {
            text.appendChild(element('span', 'info', word('why_' + item.why) + ' ' + word('still_saveable')));
        } else if (item.sv) {
            text.appendChild(element('span', 'info', word('in_downloads')));
        }
        text.onclick = thumb.onclick;
        var check = iconButton('ic_media_unselected', word('selected_a11y'), function () {
            toggle(item.i);
        });
        check.className = 'x check';
        li.appendChild(thumb);
        li.appendChild(text);
        li.appendChild(check);
        rows[item.i] = {li: li, check: check};
        return li;
    }

    function render() {
        var list = $('list');
        list.textContent = '';
        rows = {};
        items.forEach(function (item) {
            list.appendChild(row(item));
        });
        if (!items.length) {
            list.appendChild(element('li', 'empty', word(document.body.className ? 'scanning' : 'none')));
        }
        mark();
    }

    // Shows the selection on the rows as they are, so their previews are not fetched again.
    function mark() {
        items.forEach(function (item) {
            var on = !!selected[item.i];
            var r = rows[item.i];
            r.li.className = on ? 'on' : '';
            r.check.textContent = '';
            r.check.appendChild(icon(on ? 'ic_media_selected' : 'ic_media_unselected'));
            r.check.setAttribute('aria-pressed', String(on));
        });
        var count = Object.keys(selected).length;
        $('count').textContent = count ? plural('selected', count) : plural('items', items.length);
        $('share').disabled = !count;
        $('save').disabled = !count;
    }

    function toggle(id) {
        if (selected[id]) {
            delete selected[id];
        } else {
            selected[id] = true;
        }
        mark();
        keepUi();
    }

    function selectAll() {
        var all = Object.keys(selected).length < items.length;
        selected = {};
        if (all) {
            items.forEach(function (item) {
                selected[item.i] = true;
            });
        }
        mark();
        keepUi();
    }

    function show(state) {
        var theme = state.theme || {};
        for (var key in theme) {
            if (key.indexOf('--') === 0) {
                document.documentElement.style.setProperty(key, theme[key]);
            }
        }
        $('site').textContent = state.site || env.site || '';
        document.body.className = state.scanning ? 'scanning' : '';
        folder = state.folder || [];
        root = state.root || '';
        items = state.items;
        if (!uiTaken) {
            takeUi(state.ui);
            shown = null;
        }
        // Chosen ids no longer listed are dropped.
        var listed = {};
        items.forEach(function (item) {
            listed[item.i] = true;
        });
        Object.keys(selected).forEach(function (id) {
            if (!listed[id]) {
                delete selected[id];
            }
        });
        // The list is built again only when the items changed, so previews are not fetched again.
        var json = JSON.stringify(items) + document.body.className;
        if (json !== shown) {
            shown = json;
            render();
        }
    }

    function load() {
        return getJson('/api/state').then(show);
    }

    // The view of one item: its media, a PDF's pages or a document's text, with its details.
    function openView(item) {
        closeView();
        viewing = item;
        $('viewName').textContent = item.n;
        $('viewInfo').textContent = item.m;
        $('quick').hidden = item.d;
        $('view').hidden = false;
        var body = $('body');
        if (blocked(item)) {
            body.appendChild(element('p', 'info', word('cant_show')));
        } else if (item.k === 'IMAGE' || item.k === 'VIDEO' || item.k === 'AUDIO') {
            send('focus', {id: String(item.i)});
            var media = element(item.k === 'IMAGE' ? 'img' : item.k === 'VIDEO' ? 'video' : 'audio');
            if (item.k === 'IMAGE') {
                media.alt = item.l;
            } else {
                media.controls = true;
            }
            if (item.k === 'VIDEO') {
                media.onplay = function () {
                    send('keepOn', {on: '1'});
                };
                media.onpause = media.onended = function () {
                    send('keepOn', {on: '0'});
                };
            }
            media.onerror = function () {
                media.replaceWith(element('p', 'info', word('cant_show')));
            };
            media.src = '/api/media?id=' + item.i;
            body.appendChild(media);
        } else if (item.ic === 'ic_file_pdf') {
            send('focus', {id: String(item.i)});
            openPdf(item);
        } else if (item.ic === 'ic_file_document') {
            openFile(item);
        } else {
            body.appendChild(element('p', 'info', word('no_preview')));
        }
        getJson('/api/details?ids=' + item.i).then(function (details) {
            var d = details[item.i];
            if (d && viewing === item) {
                $('viewName').textContent = d.n;
                $('viewInfo').textContent = d.m;
            }
        }).catch(fail);
    }

    function openPdf(item) {
        getJson('/native/pdf?id=' + item.i).then(function (doc) {
            if (viewing !== item) {
                return;
            }
            var pages = $('body');
            var width = Math.round(document.documentElement.clientWidth * (env.density || 1));
            doc.pages.forEach(function (size, n) {
                var img = element('img');
                img.width = size[0];
                img.height = size[1];
                img.loading = 'lazy';
                img.src = '/native/pdfpage?id=' + item.i + '&n=' + n + '&w=' + width;
                pages.appendChild(img);
            });
            pdfOpen = true;
        }).catch(function (error) {
            $('body').appendChild(element('p', 'info', word('cant_show')));
            fail(error);
        });
    }

    // A document that is not a PDF: its file, named by X-File-Name, shown as text where it is
    // text; others can go to an app through open with.
    function openFile(item) {
        fetch('/api/file?id=' + item.i).then(function (response) {
            if (!response.ok) {
                throw new Error('file: ' + response.status);
            }
            var name = response.headers.get('X-File-Name');
            if (name && viewing === item) {
                $('viewName').textContent = decodeURIComponent(name);
            }
            var type = response.headers.get('Content-Type') || '';
            return /^text\/|[/+](json|xml)(;|$)/.test(type) ? response.text() : null;
        }).then(function (text) {
            if (viewing === item) {
                $('body').appendChild(text === null ? element('p', 'info', word('no_preview')) : element('pre', '', text));
            }
        }).catch(function (error) {
            if (viewing === item) {
                $('body').appendChild(element('p', 'info', word('download_failed')));
            }
            fail(error);
        });
    }

    function closeView() {
        if (!viewing) {
            return false;
        }
        pauseAll();
        if (viewing.k === 'VIDEO') {
            send('keepOn', {on: '0'});
        }
        send('focus', {id: ''});
        viewing = null;
        $('view').hidden = true;
        $('body').textContent = '';
        if (pdfOpen) {
            pdfOpen = false;
            fetch('/native/pdfclose');
        }
        return true;
    }

    function itemAction(action, failedWord) {
        var item = viewing;
        getJson('/api/' + action + '?id=' + item.i).then(function (answer) {
            answered(answer, failedWord);
        }).catch(function (error) {
            note(word('failed'), 'error');
            fail(error);
        });
    }

    // The small folder list: the folders under path, a new folder, and save here.
    function openPicker(path) {
        picking = path;
        $('picker').hidden = false;
        $('folderUp').hidden = !path.length;
        $('folderPath').textContent = [root].concat(path).join(' / ');
        var list = $('folders');
        list.textContent = '';
        getJson('/api/folders?' + query(path).slice(1)).then(function (answer) {
            if (picking !== path) {
                return;
            }
            answer.names.forEach(function (name) {
                var button = element('button', 'folder');
                button.appendChild(icon('ic_folder_black_24dp'));
                button.appendChild(element('span', 'name', name));
                button.appendChild(icon('ic_chevron'));
                button.onclick = function () {
                    openPicker(path.concat([name]));
                    keepUi();
                };
                var li = element('li');
                li.appendChild(button);
                list.appendChild(li);
            });
            if (!answer.names.length) {
                list.appendChild(element('li', 'empty', word('no_folders_here')));
            }
        }).catch(fail);
    }

    function closePicker() {
        if (picking === null) {
            return false;
        }
        picking = null;
        $('picker').hidden = true;
        $('newFolder').hidden = true;
        keepUi();
        return true;
    }

    function makeFolder() {
        var path = picking;
        var name = $('folderName').value;
        getJson('/api/mkdir?name=' + encodeURIComponent(name) + query(path)).then(function (answer) {
            // made is null for a name refused or a folder that could not be made.
            if (answer.made === null) {
                note(word('failed'), 'error');
                return;
            }
            $('folderName').value = '';
            $('newFolder').hidden = true;
            openPicker(path.concat([answer.made]));
            keepUi();
        }).catch(fail);
    }

    function saveHere() {
        var chosen = ids();
        var count = Object.keys(selected).length;
        getJson('/api/folder?' + query(picking).slice(1)).then(function () {
            closePicker();
            note(plural('saving', count), 'busy');
            return getJson('/api/save?ids=' + chosen);
        }).then(function (answer) {
            answered(answer, 'download_failed');
            if (answer.ok) {
                selected = {};
                mark();
                keepUi();
            }
        }).catch(function (error) {
            note(word('download_failed'), 'error');
            fail(error);
        });
    }

    function share() {
        note(plural('share_preparing', Object.keys(selected).length), 'busy');
        getJson('/api/share?ids=' + ids()).then(function (answer) {
            answered(answer, 'failed');
        }).catch(function (error) {
            note(word('failed'), 'error');
            fail(error);
        });
    }

    function pauseAll() {
        var players = document.querySelectorAll('video, audio');
        for (var i = 0; i < players.length; i++) {
            players[i].pause();
        }
    }

    function changed() {
        uiWrite.then(load).catch(fail);
    }

    function back() {
        return closeView() || closePicker();
    }

    // Drops the view, the folder list and the list; restore builds them again from state.ui.
    function release() {
        closeView();
        picking = null;
        $('picker').hidden = true;
        $('list').textContent = '';
        shown = null;
        selected = {};
        uiTaken = false;
    }

    window.PM = {
        changed: changed,
        back: back,
        restore: changed,
        release: release,
        insets: insets
    };

    // The page's fixed controls get their words and icons once the env is in.
    function dress() {
        var controls = [
            ['close', 'ic_close_black_24dp', 'back', function () {
                send('close');
            }],
            ['all', 'ic_select_all', 'select_all', selectAll],
            ['share', 'ic_share_black_24dp', 'share', share],
            ['save', 'ic_file_download_black_24dp', 'save', function () {
                openPicker(folder);
                keepUi();
            }],
            ['viewClose', 'ic_arrow_back_black_24dp', 'back', closeView],
            ['openWith', 'ic_use_external_app', 'open_with', function () {
                itemAction('openWith', 'failed');
            }],
            ['quick', null, 'quick_view', function () {
                itemAction('quick', 'failed');
            }],
            ['folderUp', 'ic_arrow_back_black_24dp', 'back', function () {
                openPicker(picking.slice(0, -1));
                keepUi();
            }],
            ['pickerClose', 'ic_close_black_24dp', 'cancel', closePicker],
            ['mkdir', 'ic_folder_black_24dp', 'new_folder', function () {
                $('newFolder').hidden = false;
                $('folderName').focus();
            }]
        ];
        controls.forEach(function (c) {
            var button = $(c[0]);
            if (c[1]) {
                button.textContent = '';
                button.appendChild(icon(c[1]));
                button.setAttribute('aria-label', word(c[2]));
            } else {
                button.textContent = word(c[2]);
            }
            button.title = word(c[2]);
            button.onclick = c[3];
        });
        $('mkdir').appendChild(element('span', '', word('new_folder')));
        $('pickerTitle').textContent = word('choose_folder');
        $('folderName').placeholder = word('folder_name');
        $('made').textContent = word('done');
        $('made').onclick = makeFolder;
        $('saveHere').textContent = word('save_here');
        $('saveHere').onclick = saveHere;
    }

    $('scrim').onclick = function () {
        send('close');
    };

    getJson('/native/env').then(function (answer) {
        env = answer;
        document.documentElement.lang = env.lang || '';
        document.documentElement.dir = env.rtl ? 'rtl' : 'ltr';
        insets(env.insets || {});
        dress();
        return load();
    }).catch(fail).then(function () {
        // The activity's placeholder sheet fades out once the list is shown, or failed to load.
        send('ready');
    });
})();
