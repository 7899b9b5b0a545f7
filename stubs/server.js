// Stand-in backend (not the real server): serves data.json and audio/ on loopback at the port of
// base_url in src/main/res/values/strings.xml. Token refresh is a sign-in stand-in whose student is
// not a member; VIP orders are a billing stand-in and stay unpaid. It stops after 5 idle minutes.
const http = require('http'), fs = require('fs'), path = require('path');
const data = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));
const strings = fs.readFileSync(path.join(__dirname, '../src/main/res/values/strings.xml'), 'utf8');
const port = +/base_url">http:\/\/[^:]+:(\d+)/.exec(strings)[1];
const tokens = new Set();
let orders = 0, idle;
const ok = d => ({ code: 200, data: d });
const refused = code => ({ code, data: null });

function answer(req, url, body) {
  const q = k => url.searchParams.get(k);
  switch (url.pathname) {
    case '/homework/list':
      return ok(data.homework.map(h => ({ ...data.homeworkDefaults, ...h })));
    case '/paperAnswer/list': {
      const size = +q('size') || 10, from = ((+q('page') || 1) - 1) * size;
      return ok(data.paperAnswers.filter(p => p.graderId === +q('groupId')).slice(from, from + size).map(p =>
        ({ ...p, audioPath: p.audioPath.startsWith('/') ? `http://${req.headers.host}${p.audioPath}` : p.audioPath })));
    }
    case '/token/refresh': {
      // a new session for a first sign-in or a token issued here; any other token is refused
      const old = req.headers.token;
      if (old && !tokens.has(old)) return refused(401);
      const token = `token-${Date.now()}-${tokens.size}`;
      tokens.add(token);
      return ok({ token, studentDTO: data.student });
    }
    case '/vip/list':
      return ok({ list: data.vipPlans.filter(p => p.type === q('type') && p.status === q('status')) });
    case '/vip/order': {
      const order = JSON.parse(body || '{}'), items = order.orderItemList || [];
      if (!items.length || !items.every(i => data.vipPlans.some(p => p.id === i.productId))) return refused(400);
      const totalPrice = items.reduce((sum, i) => sum + i.price * i.quantity, 0);
      return ok({ orderNo: `VIP${++orders}`, orderName: order.orderName, totalPrice, payStatus: 0 });
    }
  }
}

const stopWhenIdle = () => { clearTimeout(idle); idle = setTimeout(() => process.exit(0), 300000); };
http.createServer((req, res) => {
  stopWhenIdle();
  const url = new URL(req.url, 'http://stub');
  if (url.pathname.startsWith('/audio/')) {
    return fs.readFile(path.join(__dirname, 'audio', path.basename(url.pathname)), (err, bytes) => {
      res.writeHead(err ? 404 : 200, { 'Content-Type': 'audio/wav' });
      res.end(err ? '' : bytes);
    });
  }
  let body = '';
  req.on('data', c => body += c);
  req.on('end', () => {
    const json = answer(req, url, body);
    res.writeHead(json ? 200 : 404, { 'Content-Type': 'application/json' });
    res.end(JSON.stringify(json || refused(404)));
  });
}).listen(port, '127.0.0.1', stopWhenIdle);
