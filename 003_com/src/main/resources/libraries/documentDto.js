/* Document data object */
DocumentDto = function() {};
DocumentDto.prototype = {};
