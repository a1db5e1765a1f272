#!/usr/bin/env python3
"""Stand-in for the dealer server behind LicenseManager.DEFAULT_SERVER_URL, for trying the app here.

Serves api.php?action=... and tv.php?board=N&username=U from the dealers in dealers.json beside this
file, and writes every change back to that file. Start: python3 stubs/dealer_server.py PORT
"""
import base64
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from threading import Lock
from urllib.parse import parse_qs, quote, urlparse

DATA_FILE = os.path.join(os.path.dirname(os.path.abspath(__file__)), "dealers.json")
lock = Lock()


def load():
    with open(DATA_FILE, encoding="utf-8") as f:
        return json.load(f)


def save(dealers):
    with open(DATA_FILE, "w", encoding="utf-8") as f:
        json.dump(dealers, f, ensure_ascii=False, indent=2)


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json; charset=utf-8"):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def answer(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False))

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        with lock:
            dealers = load()
            dealer = dealers.get(query.get("username", ""))
            if url.path == "/tv.php":
                return self.tv_page(dealer, query)
            if url.path == "/avatar.php":
                if not dealer or not dealer.get("avatarBase64"):
                    return self.send(404, "")
                return self.send(200, base64.b64decode(dealer["avatarBase64"]), "image/jpeg")
            if url.path == "/api.php" and query.get("action") == "dealer_profile":
                if not dealer:
                    return self.answer(404, {"success": False, "message": "Bayi bulunamadı"})
                return self.answer(200, {
                    "maxCapacity": dealer["maxCapacity"],
                    "expiryDate": dealer["expiryDate"],
                    "boardStatuses": dealer["boardStatuses"],
                    "boardOrientations": dealer["boardOrientations"],
                    "avatarUrl": self.avatar_url(query["username"]) if dealer.get("avatarBase64") else "",
                })
        self.answer(404, {"success": False, "message": "Bilinmeyen istek"})

    def tv_page(self, dealer, query):
        board = query.get("board", "")
        if not dealer or not board.isdigit() or not 1 <= int(board) <= dealer["maxCapacity"]:
            return self.send(404, "<h1>Pano bulunamadı</h1>", "text/html; charset=utf-8")
        orientation = dealer["boardOrientations"].get(board, "LANDSCAPE")
        page = (f"<!DOCTYPE html><html><head><meta charset='utf-8'><title>Reklam Panosu {board}</title></head>"
                f"<body><h1>Reklam Panosu {board}</h1><p>{html.escape(orientation)}</p></body></html>")
        self.send(200, page, "text/html; charset=utf-8")

    def avatar_url(self, username):
        host = self.headers.get("Host") or f"127.0.0.1:{self.server.server_address[1]}"
        return f"http://{host}/avatar.php?username={quote(username)}"

    def do_POST(self):
        url = urlparse(self.path)
        action = parse_qs(url.query).get("action", [""])[0]
        length = int(self.headers.get("Content-Length") or 0)
        try:
            body = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.answer(400, {"success": False, "message": "Geçersiz JSON"})
        with lock:
            dealers = load()
            username = str(body.get("username", ""))
            dealer = dealers.get(username)
            if url.path != "/api.php" or not action:
                return self.answer(404, {"success": False, "message": "Bilinmeyen istek"})
            if action == "login":
                if dealer and dealer["password"] == body.get("password"):
                    return self.answer(200, {"success": True, "message": "Giriş başarılı"})
                return self.answer(200, {"success": False, "message": "Kullanıcı adı veya şifre hatalı"})
            if not dealer:
                return self.answer(404, {"success": False, "message": "Bayi bulunamadı"})
            result = self.change(dealer, username, action, body)
            if result is None:
                return self.answer(404, {"success": False, "message": "Bilinmeyen istek"})
            save(dealers)
            self.answer(200, result)

    def change(self, dealer, username, action, body):
        if action == "update_avatar":
            try:
                dealer["avatarBase64"] = base64.b64encode(base64.b64decode(body.get("avatarBase64", ""))).decode()
            except ValueError:
                return {"success": False, "message": "Geçersiz resim"}
            return {"success": True, "avatarUrl": self.avatar_url(username)}
        if action == "update_board_orientation":
            dealer["boardOrientations"][str(body.get("boardId"))] = body.get("orientation", "LANDSCAPE")
            return {"success": True}
        if action == "create_request":
            request = {"type": body.get("type"), "note": body.get("note", "")}
            if "boardId" in body:
                request["boardId"] = body["boardId"]
            dealer["requests"].append(request)
            return {"success": True}
        if action == "withdraw_request":
            dealer["requests"] = [r for r in dealer["requests"]
                                  if not (r["type"] == "CANCEL_LICENSE" and r.get("boardId") == body.get("boardId"))]
            return {"success": True}
        if action == "change_password":
            if dealer["password"] != body.get("currentPassword"):
                return {"success": False, "message": "Mevcut şifre hatalı"}
            dealer["password"] = body.get("newPassword", "")
            return {"success": True, "message": "Şifreniz güncellendi"}
        return None


if __name__ == "__main__":
    if len(sys.argv) != 2:
        sys.exit("usage: python3 stubs/dealer_server.py PORT")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"dealer server stand-in on http://127.0.0.1:{sys.argv[1]}")
    server.serve_forever()
