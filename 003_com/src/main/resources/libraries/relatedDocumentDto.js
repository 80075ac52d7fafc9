/* Related document data object */
RelatedDocumentDto = function() {};
RelatedDocumentDto.prototype = {};
