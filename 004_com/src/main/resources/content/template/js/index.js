/* Start page of the exported site; the site export fills the ${...} placeholders. */
function Properties(text) {
	var props = {};
	if (text) {
		text.split('|').forEach(function (pair) {
			var i = pair.indexOf(',');
			props[pair.substring(0, i)] = pair.substring(i + 1);
		});
	}
	return props;
}
${htmlProjectTitle}
${projectHeaderString}
var processArray = ${processArray}
