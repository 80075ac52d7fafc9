/* Form (fichario) scripts: the form object and its fields */
fichario = new Object();
