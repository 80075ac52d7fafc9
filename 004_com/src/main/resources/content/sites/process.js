/* Page of one process of the exported site; the site export fills the ${...} placeholders. */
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
function Component(shape, coords, title, image, properties) {
	return { shape: shape, coords: coords, title: title, image: image, properties: properties };
}
var componentList = [];
var processList = [];
${htmlTitle}
${headerString}
${selectedTab}
${processImageName}
${currentProcess}
var propsLabel = ${propsLabel}
${componentList}
${processList}

function showProperties(title, image, props) {
	var html = '<h3>' + (image ? '<img src="images/' + image + '"/> ' : '') + title + '</h3><table>';
	for (var key in props) {
		html += '<tr><th>' + (propsLabel[key] || key) + '</th><td>' + props[key] + '</td></tr>';
	}
	document.getElementById('properties').innerHTML = html + '</table>';
}

window.onload = function () {
	document.title = htmlTitle;
	document.getElementById('header').innerHTML = headerString;
	var tabs = '';
	processList.forEach(function (process, i) {
		tabs += '<a href="' + process.id + '.htm"' + (i == selectedTab ? ' class="selected"' : '') + '>' + process.name + '</a> ';
	});
	document.getElementById('tabs').innerHTML = tabs;
	var areas = '';
	componentList.forEach(function (c, i) {
		areas += '<area shape="' + c.shape + '" coords="' + c.coords + '" href="#" title="' + c.title + '" onclick="showProperties(componentList[' + i + '].title, componentList[' + i + '].image, componentList[' + i + '].properties); return false;"/>';
	});
	document.getElementById('processmap').innerHTML = areas;
	document.getElementById('diagram').src = 'thumbs/' + processImageName;
	showProperties(htmlTitle, null, currentProcess);
};
