// A small stand-in for the app's server, for running and trying the app here.
// Node.js built-ins only. Run: node stubs/server.js (127.0.0.1:8080, env PORT overrides).
// Data comes from data.json (read at start; changes are kept in memory). Uploaded files are
// stored under stubs/uploads/ and served at /uploads/NAME; stubs/files/ is served at /files/NAME.
// Every API answer is JSON {code, msg, data}, code 200 = ok, and every API call must carry a
// valid sign: md5 over the fields (all but sign) sorted by key as k=v joined by & plus the key.
const http = require('http'), fs = require('fs'), path = require('path'), crypto = require('crypto');

const PORT = +process.env.PORT || 8080, BASE = `http://127.0.0.1:${PORT}`;
const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const UPLOADS = path.join(__dirname, 'uploads');
const TYPES = {'.jpg': 'image/jpeg', '.jpeg': 'image/jpeg', '.png': 'image/png', '.gif': 'image/gif',
  '.pdf': 'application/pdf', '.html': 'text/html; charset=utf-8'};

const md5 = s => crypto.createHash('md5').update(s, 'utf8').digest('hex');
const signOf = f => md5(Object.keys(f).filter(k => k !== 'sign').sort()
  .map(k => `${k}=${f[k]}`).join('&') + db.signKey);
const userBy = token => token ? db.users.find(u => u.token === token) : undefined;
const abs = u => u && u.startsWith('/') ? BASE + u : u;

// multipart/form-data -> {fields, files: [{name, filename, data}]}
function parseMultipart(buf, boundary) {
  const fields = {}, files = [], sep = Buffer.from('--' + boundary);
  let pos = buf.indexOf(sep);
  while (pos >= 0) {
    const start = pos + sep.length;
    if (buf.slice(start, start + 2).toString() === '--') break;
    const next = buf.indexOf(sep, start);
    if (next < 0) break;
    const part = buf.slice(start + 2, next - 2); // skip CRLF after the boundary and before the next
    const h = part.indexOf('\r\n\r\n');
    const head = part.slice(0, h).toString(), body = part.slice(h + 4);
    const name = /name="([^"]*)"/.exec(head), file = /filename="([^"]*)"/.exec(head);
    if (name && file) files.push({name: name[1], filename: file[1], data: body});
    else if (name) fields[name[1]] = body.toString('utf8');
    pos = next;
  }
  return {fields, files};
}

function serveFile(res, dir, name) {
  const file = path.join(dir, path.basename(decodeURIComponent(name)));
  fs.readFile(file, (err, data) => {
    if (err) return send(res, 404, '文件不存在');
    res.writeHead(200, {'Content-Type': TYPES[path.extname(file).toLowerCase()] || 'application/octet-stream',
      'Access-Control-Allow-Origin': '*'});
    res.end(data);
  });
}

function send(res, code, msg, data = null) {
  res.writeHead(200, {'Content-Type': 'application/json; charset=utf-8', 'Access-Control-Allow-Origin': '*'});
  res.end(JSON.stringify({code, msg, data}));
}

// Each route gets (fields, files) once the sign is checked and answers [code, msg, data].
const routes = {
  'GET /app/version': () => [200, '成功', db.version],
  'POST /user/login': f => {
    const u = db.users.find(u => u.account === f.account && u.password === f.password);
    if (!u) return [401, '账号或密码错误'];
    u.token = crypto.randomBytes(16).toString('hex');
    return [200, '登录成功', {token: u.token, resetPassWord: u.resetPassWord}];
  },
  'POST /user/resetPassword': f => {
    const u = userBy(f.token);
    if (!u) return [401, '登录已失效，请重新登录'];
    if (!f.password) return [400, '密码不能为空'];
    u.password = f.password;
    u.resetPassWord = true;
    return [200, '密码修改成功', {token: u.token, resetPassWord: true}];
  },
  'GET /home/menu': () => [200, '成功', {menuList: db.menuList}],
  'GET /mine/tools': () => [200, '成功',
    {toolList: db.toolList.map(t => Object.assign({}, t, {toolIoc: abs(t.toolIoc), toolUrl: abs(t.toolUrl)}))}],
  'GET /mine/information': f => {
    const u = userBy(f.token);
    return u ? [200, '成功', u.info] : [401, '登录已失效，请重新登录'];
  },
  'POST /mine/upload': (f, files) => {
    const u = userBy(f.token);
    if (!u) return [401, '登录已失效，请重新登录'];
    const file = files.find(x => x.name === 'file');
    if (!file || !file.data.length) return [400, '请选择图片'];
    const ext = (path.extname(file.filename).toLowerCase().match(/^\.[a-z0-9]{1,5}$/) || ['.jpg'])[0];
    const name = Date.now() + '-' + crypto.randomBytes(4).toString('hex') + ext;
    fs.mkdirSync(UPLOADS, {recursive: true});
    fs.writeFileSync(path.join(UPLOADS, name), file.data);
    u.info.imgStr = `${BASE}/uploads/${name}`;
    return [200, '上传成功', {imgUrl: u.info.imgStr}];
  },
};

http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    try {
      const url = new URL(req.url, BASE), p = url.pathname;
      if (req.method === 'GET' && p.startsWith('/uploads/')) return serveFile(res, UPLOADS, p.slice(9));
      if (req.method === 'GET' && p.startsWith('/files/')) return serveFile(res, path.join(__dirname, 'files'), p.slice(7));
      const route = routes[`${req.method} ${p}`];
      if (!route) return send(res, 404, '接口不存在');
      const body = Buffer.concat(chunks), type = req.headers['content-type'] || '';
      let fields = Object.fromEntries(url.searchParams), files = [];
      const boundary = /multipart\/form-data;.*boundary="?([^";]+)"?/i.exec(type);
      if (boundary) ({fields, files} = parseMultipart(body, boundary[1]));
      else if (req.method === 'POST') fields = Object.fromEntries(new URLSearchParams(body.toString('utf8')));
      if (fields.sign !== signOf(fields)) return send(res, 403, '签名错误');
      send(res, ...route(fields, files));
    } catch (e) {
      console.error(e);
      send(res, 500, '服务器错误');
    }
  });
}).listen(PORT, '127.0.0.1', () => console.log(`stand-in server on ${BASE}`));
