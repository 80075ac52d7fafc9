/*
 * Draws a small clock face into a container as separate child shapes: an outline ellipse inset 5
 * px, twelve hour marks, a filled centre dot and two hands. create places every point relative to
 * the container, using only w, h and space and fixed sine and cosine values for 30 and 60 degrees.
 * It keeps each part in a field, and the getters and list methods read those fields. Before create
 * runs, they all return null.
 */
package com.welmeren.tds.ecm.designer.features.draw.bpmn;

import java.util.ArrayList;

import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;
import org.eclipse.graphiti.services.IPeCreateService;

public class AddFigureClock {

	private Ellipse clock, center;
	private Polyline hourPointer, minutePointer, hour12, hour09, hour06, hour03, hour01, hour02, hour04, hour05, hour07,
			hour08, hour10, hour11;

	public AddFigureClock() {
	}

	/**
	 * c1 to c4 are distances in from the edges, and c5 and c6 give the centre. With w=h=40 and
	 * space=4: c1=4, c2=10, c3=30, c4=36, c5=c6=20.
	 */
	public void create(ContainerShape containerShape, int x, int y, int w, int h, int space) {
		IGaService gaService = Graphiti.getGaService();
		IPeCreateService peCreateService = Graphiti.getPeCreateService();

		Shape shape = peCreateService.createShape(containerShape, false);
		
		this.clock = gaService.createEllipse(shape);
		gaService.setLocationAndSize(clock, 5, 5, w - 10, h - 10);
		this.clock.setLineWidth(1);
		this.clock.setFilled(false);
		int c1 = space;
		int c2 = space + 6;
		int c3 = w - (space + 6);
		int c4 = w - space;
		int c5 = w / 2;
		int c6 = h / 2;
		// sine and cosine of 30 and 60 degrees
		double x30 = .500, y30 = .866, x60 = .866, y60 = .500;

		// Integer division happens before the conversion to double, so w=41 gives r=15.0, not
		// 15.5.
		double r = (w - 10) / 2;

		// marks on the horizontal and vertical axes
		hour12 = new AddLine().create(containerShape, c1, c6, c2, c6);
		hour06 = new AddLine().create(containerShape, c3, c6, c4, c6);
		hour09 = new AddLine().create(containerShape, c5, c1, c5, c2);
		hour03 = new AddLine().create(containerShape, c5, h - c2, c5, h - c1);
		int hourPointerLength = 10;
		// Offsets are truncated to int. The hour hand runs 10 px toward the upper right, to (c5+8,
		// c6-5); the minute hand runs 8 px toward the upper left, to (c5-6, c6-4).
		int dHx1 = (int) (x30 * hourPointerLength);
		int dHy1 = (int) (y30 * hourPointerLength);
		int minutePointerLength = 8;

		int dMx1 = (int) (x30 * minutePointerLength);
		int dMy1 = (int) (y30 * minutePointerLength);

		shape = peCreateService.createShape(containerShape, false);
		center = gaService.createEllipse(shape);
		// A 2×2 dot centred on (c5,c6).
		gaService.setLocationAndSize(center, c5-1, c6-1, 2, 2);
		center.setLineWidth(1);
		center.setFilled(true);
		
		hourPointer = new AddLine().create(containerShape, c5, c6, c5 + dHy1, c6 - dHx1);

		minutePointer = new AddLine().create(containerShape, c5, c6, c5 - dMy1, c6 - dMx1);

		// outer end of the remaining hour marks
		int b1 = (int) (x30 * r);
		int b2 = (int) (y30 * r);
		int b3 = (int) (x60 * r);
		int b4 = (int) (y60 * r);
		// inner end of the remaining hour marks
		int i1 = (int) (x30 * (r - 3));
		int i2 = (int) (y30 * (r - 3));
		int i3 = (int) (x60 * (r - 3));
		int i4 = (int) (y60 * (r - 3));
		// The other marks lie on radii 30 and 60 degrees from the axes and run from radius r-3 out
		// to r. With r=15 and centre 20: b=(7,12,12,7) and i=(6,10,10,6), so hour01 runs from
		// (26,10) to (27,8).
		hour01 = new AddLine().create(containerShape, c5 + i1, c6 - i2, c5 + b1, c6 - b2);
		hour02 = new AddLine().create(containerShape, c5 + i3, c6 - i4, c5 + b3, c6 - b4);
		hour04 = new AddLine().create(containerShape, c5 + i3, c6 + i4, c5 + b3, c6 + b4);
		hour05 = new AddLine().create(containerShape, c5 + i1, c6 + i2, c5 + b1, c6 + b2);

		hour07 = new AddLine().create(containerShape, c5 - i1, c6 + i2, c5 - b1, c6 + b2);
		hour08 = new AddLine().create(containerShape, c5 - i3, c6 + i4, c5 - b3, c6 + b4);
		hour10 = new AddLine().create(containerShape, c5 - i1, c6 - i2, c5 - b1, c6 - b2);
		hour11 = new AddLine().create(containerShape, c5 - i3, c6 - i4, c5 - b3, c6 - b4);
		// Collects the hands and every mark so each gets a 1 px line; the null check covers fields
		// that were never set.
		ArrayList<Polyline> hours = new ArrayList<Polyline>();
		
		hours.addAll(this.getPointers());
		hours.addAll(this.getCenterHours());
		hours.addAll(this.getOthersHours());
		
		for(Polyline p : hours){
			if (p != null)
				p.setLineWidth(1);
		}
	}
	
	/**
	 * Each call builds a new list from the current fields.
	 */
	public ArrayList<Polyline> getCenterHours(){
		ArrayList<Polyline> a = new ArrayList<Polyline>();
		a.add(this.hour03);
		a.add(this.hour06);
		a.add(this.hour09);
		a.add(this.hour12);
		return a;
	}
	
	public ArrayList<Polyline> getPointers(){
		ArrayList<Polyline> a = new ArrayList<Polyline>();
		a.add(this.hourPointer);
		a.add(this.minutePointer);
		return a;
	}

	public ArrayList<Polyline> getOthersHours(){
		ArrayList<Polyline> a = new ArrayList<Polyline>();
		a.add(this.hour01);
		a.add(this.hour02);
		a.add(this.hour04);
		a.add(this.hour05);
		a.add(this.hour07);
		a.add(this.hour08);
		a.add(this.hour10);
		a.add(this.hour11);
		return a;
	}
	
	public Ellipse getClock() {
		return clock;
	}

	public Ellipse getCenter() {
		return center;
	}

	public Polyline getHourPointer() {
		return hourPointer;
	}

	public Polyline getMinutePointer() {
		return minutePointer;
	}

	public Polyline getHour12() {
		return hour12;
	}

	public Polyline getHour09() {
		return hour09;
	}

	public Polyline getHour06() {
		return hour06;
	}

	public Polyline getHour03() {
		return hour03;
	}

	public Polyline getHour01() {
		return hour01;
	}

	public Polyline getHour02() {
		return hour02;
	}

	public Polyline getHour04() {
		return hour04;
	}

	public Polyline getHour05() {
		return hour05;
	}

	public Polyline getHour07() {
		return hour07;
	}

	public Polyline getHour08() {
		return hour08;
	}

	public Polyline getHour10() {
		return hour10;
	}

	public Polyline getHour11() {
		return hour11;
	}
}
