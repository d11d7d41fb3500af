#!/usr/bin/env python3
# Stand-in for the region-code update server that KnowFragment downloads from (the real one can't be had):
# a small static server answering GET /download/<appFlag>/carnum.txt with src/main/res/raw/carnum
# (raw/carnum's JSON format), 404 for anything else. Point the app at it with the system property
# carnum.update.host, e.g. -Dcarnum.update.host=http://127.0.0.1:8000
# Usage: python3 stubs/update-server/serve.py [port] [file]
import http.server, os, re, sys

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8000
FILE = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), '../../src/main/res/raw/carnum')


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        if not re.fullmatch(r'/download/[^/]+/carnum\.txt', self.path.split('?')[0]):
            return self.send_error(404)
        with open(FILE, 'rb') as f:
            body = f.read()
        self.send_response(200)
        self.send_header('Content-Type', 'text/plain; charset=utf-8')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


http.server.ThreadingHTTPServer(('127.0.0.1', PORT), Handler).serve_forever()
