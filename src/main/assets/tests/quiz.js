// Shared quiz: each page sets Q=[["question","right","wrong","wrong"],...] and loads this at the end of its body.
(function () {
  var d = document, b = d.body, n = Q.length, i, j;
  function el(t, s) {
    var e = d.createElement(t);
    if (s) e.appendChild(d.createTextNode(s));
    return e;
  }
  for (i = 0; i < n; i++) {
    var p = el('p'), k = [], r, t;
    p.appendChild(el('b', (i + 1) + '. ' + Q[i][0]));
    for (j = 1; j < Q[i].length; j++) k.push(j);
    for (j = k.length - 1; j > 0; j--) { r = Math.floor(Math.random() * (j + 1)); t = k[j]; k[j] = k[r]; k[r] = t; }
    for (j = 0; j < k.length; j++) {
      var l = el('label'), c = el('input');
      c.type = 'radio'; c.name = 'q' + i; c.value = k[j];
      l.appendChild(c); l.appendChild(d.createTextNode(' ' + Q[i][k[j]]));
      p.appendChild(el('br')); p.appendChild(l);
    }
    b.appendChild(p);
  }
  var f = el('button', 'Tugatish / Завершить');
  f.onclick = function () {
    var a = d.getElementsByTagName('input'), m, c = 0;
    for (m = 0; m < a.length; m++) if (a[m].checked && a[m].value == '1') c++;
    location.href = 'result://score?count=' + n + '&correct=' + c + '&incorrect=' + (n - c);
  };
  b.appendChild(f);
})();
