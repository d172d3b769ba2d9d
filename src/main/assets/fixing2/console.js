// The fix console. Java (ConsoleT) adds each line through Type or Terminal_Print and names the next
// step; once the line is shown the page hands that step back through wifidoctor.esso1(next).
function addLine(id, html) {
    var line = document.createElement("div");
    line.id = id;
    line.innerHTML = html;
    document.getElementById("console").appendChild(line);
    window.scrollTo(0, document.body.scrollHeight);
    return line;
}

function done(next) {
    wifidoctor.esso1(next);
}

// Prints the line at once.
function Terminal_Print(id, html, next) {
    addLine(id, html);
    done(next);
}

// Types the line out a character at a time.
function Type(id, html, next) {
    var line = addLine(id, html);
    var nodes = [], walker = document.createTreeWalker(line, NodeFilter.SHOW_TEXT, null, false);
    while (walker.nextNode()) {
        nodes.push({node: walker.currentNode, text: walker.currentNode.nodeValue});
        walker.currentNode.nodeValue = "";
    }
    var n = 0, c = 0;
    var timer = setInterval(function () {
        while (n < nodes.length && c >= nodes[n].text.length) { n++; c = 0; }
        if (n >= nodes.length) {
            clearInterval(timer);
            done(next);
            return;
        }
        c++;
        nodes[n].node.nodeValue = nodes[n].text.substring(0, c);
    }, 30);
}
