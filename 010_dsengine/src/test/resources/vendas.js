function createDataset(fields, constraints, sortFields) {
	var dataset = DatasetBuilder.newDataset();
	dataset.addColumn("CLIENTE");
	dataset.addColumn("VALOR");
	dataset.addColumn("DATA");
	dataset.addRow(new Array("Ana Lima", "1.234,56", "17/12/2026"));
	dataset.addRow(new Array("Bruno Costa", "89,90", "01/02/2027"));
	return dataset;
}
