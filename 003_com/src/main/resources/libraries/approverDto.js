/* Approver data object */
ApproverDto = function() {};
ApproverDto.prototype = {};
