/* Document security configuration data object */
DocumentSecurityConfigDto = function() {};
DocumentSecurityConfigDto.prototype = {};
