// The site-notification page script. SiteNotificationsBridge injects it at document start, with
// its state ({"g": granted sites, "d": denied sites, "ask": whether sites may ask}) between the
// STATE and END markers, and answers its messages on the SNNative object that each TabWebView
// registers. It stands in for the page's Notification API.
(function () {
    var state = /*STATE*/{"g":[],"d":[],"ask":false}/*END*/;
    // The site as the bridge names it: scheme, host and a slash.
    var site = location.protocol + '//' + location.hostname + '/';
    var next = 0;
    var asks = {};
    var shown = {};

    function send(message) {
        SNNative.postMessage(JSON.stringify(message));
    }

    class Notification extends EventTarget {
        constructor(title, options) {
            super();
            options = options || {};
            var id = ++next;
            this.title = String(title);
            this.body = String(options.body || '');
            this.tag = String(options.tag || '');
            this.icon = options.icon ? new URL(options.icon, location.href).href : '';
            this.data = options.data === undefined ? null : options.data;
            this.close = function () {
                send({t: 'close', id: id});
            };
            shown[id] = this;
            send({
                t: 'show', id: id, title: this.title, body: this.body, tag: this.tag,
                icon: this.icon, iconData: this.icon.indexOf('data:') === 0 ? this.icon : undefined,
                renotify: !!options.renotify, silent: !!options.silent, ts: options.timestamp
            });
        }

        static get permission() {
            if (state.g.indexOf(site) >= 0) {
                return 'granted';
            }
            return state.d.indexOf(site) >= 0 || !state.ask ? 'denied' : 'default';
        }

        static requestPermission(callback) {
            var id = ++next;
            return new Promise(function (resolve) {
                asks[id] = function (permission) {
                    if (callback) {
                        callback(permission);
                    }
                    resolve(permission);
                };
                send({t: 'ask', id: id});
            });
        }
    }

    // Replies: {"t":"perm","id","p"} to an ask, {"t":"shown"|"error"|"closed","id"} for a
    // notification, and {"t":"state",...} when the state changed.
    SNNative.addEventListener('message', function (e) {
        var message = JSON.parse(e.data);
        if (message.t === 'state') {
            state = message;
        } else if (message.t === 'perm') {
            if (message.p !== 'default') {
                state[message.p === 'granted' ? 'g' : 'd'].push(site);
            }
            if (asks[message.id]) {
                asks[message.id](message.p);
                delete asks[message.id];
            }
        } else if (shown[message.id]) {
            var notification = shown[message.id];
            var type = message.t === 'closed' ? 'close' : message.t === 'shown' ? 'show' : message.t;
            if (type !== 'show') {
                delete shown[message.id];
            }
            var event = new Event(type);
            notification.dispatchEvent(event);
            if (notification['on' + type]) {
                notification['on' + type](event);
            }
        }
    });

    window.Notification = Notification;
    send({t: 'hello'});
})();
