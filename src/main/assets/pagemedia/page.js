// The page media screen's script: lists the items of the session's /api/state, each shown through
// /api/media (a PDF through /native/pdf and /native/pdfpage), and answers the calls
// PageMediaActivity makes on window.PM.
(function () {
    'use strict';
    var env = {};
    var shown = null;
    var pdfOpen = false;

    function $(id) {
        return document.getElementById(id);
    }

    // Messages go to PageMediaWebClient as {"op": ..., "p": {...}}; where the WebView has no
    // PMNative, the activity takes the same op at /native/<op>.
    function send(op) {
        if (window.PMNative) {
            window.PMNative.postMessage(JSON.stringify({op: op, p: {}}));
        } else {
            fetch('/native/' + op);
        }
    }

    function getJson(path) {
        return fetch(path).then(function (response) {
            if (!response.ok) {
                throw new Error(path + ': ' + response.status);
            }
            return response.json();
        });
    }

    function insets(i) {
        var style = document.documentElement.style;
        style.setProperty('--it', (i.t || 0) + 'px');
        style.setProperty('--ib', (i.b || 0) + 'px');
        style.setProperty('--il', (i.l || 0) + 'px');
        style.setProperty('--ir', (i.r || 0) + 'px');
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

    function row(item) {
        var li = element('li');
        var src = '/api/media?id=' + item.i;
        var media = null;
        if (item.k === 'IMAGE') {
            media = element('img');
            media.alt = item.l;
            media.loading = 'lazy';
        } else if (item.k === 'VIDEO' || item.k === 'AUDIO') {
            media = element(item.k === 'VIDEO' ? 'video' : 'audio');
            media.controls = true;
            media.preload = 'none';
        }
        if (media) {
            media.src = src;
            li.appendChild(media);
        }
        var pdf = item.ic === 'ic_file_pdf';
        var name = element(pdf ? 'button' : 'div', 'name', item.n);
        if (pdf) {
            name.onclick = function () {
                openPdf(item);
            };
        }
        li.appendChild(name);
        li.appendChild(element('div', 'info', item.m));
        return li;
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
        // The list is built again only when the items changed, so a playing video keeps playing.
        var items = JSON.stringify(state.items);
        if (items !== shown) {
            shown = items;
            var list = $('list');
            list.textContent = '';
            state.items.forEach(function (item) {
                list.appendChild(row(item));
            });
        }
    }

    function load() {
        return getJson('/api/state').then(show);
    }

    function openPdf(item) {
        getJson('/native/pdf?id=' + item.i).then(function (doc) {
            var pages = $('pages');
            var width = Math.round(document.documentElement.clientWidth * (env.density || 1));
            pages.textContent = '';
            doc.pages.forEach(function (size, n) {
                var img = element('img');
                img.width = size[0];
                img.height = size[1];
                img.loading = 'lazy';
                img.src = '/native/pdfpage?id=' + item.i + '&n=' + n + '&w=' + width;
                pages.appendChild(img);
            });
            $('pdfName').textContent = item.n;
            $('pdf').hidden = false;
            pdfOpen = true;
        }).catch(function () {
        });
    }

    function closePdf() {
        if (!pdfOpen) {
            return false;
        }
        pdfOpen = false;
        $('pdf').hidden = true;
        $('pages').textContent = '';
        fetch('/native/pdfclose');
        return true;
    }

    function pauseAll() {
        var players = document.querySelectorAll('video, audio');
        for (var i = 0; i < players.length; i++) {
            players[i].pause();
        }
    }

    function changed() {
        load().catch(function () {
        });
    }

    window.PM = {
        changed: changed,
        back: closePdf,
        restore: changed,
        release: pauseAll,
        insets: insets
    };

    $('close').onclick = function () {
        send('close');
    };
    $('scrim').onclick = $('close').onclick;
    $('pdfClose').onclick = closePdf;

    getJson('/native/env').then(function (answer) {
        env = answer;
        document.documentElement.lang = env.lang || '';
        document.documentElement.dir = env.rtl ? 'rtl' : 'ltr';
        insets(env.insets || {});
        return load();
    }).catch(function () {
    }).then(function () {
        // The activity's placeholder sheet fades out once the list is shown, or failed to load.
        send('ready');
    });
})();
