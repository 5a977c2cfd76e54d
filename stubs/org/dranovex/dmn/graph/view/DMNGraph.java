/*
 * Stand-in for the host application's DMN diagram library (not the real one), on JGraphX 4.2.2
 * (com.github.vlsi.mxgraph): the graph of a decision requirements diagram.
 */
package org.dranovex.dmn.graph.view;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

import com.mxgraph.canvas.mxGraphics2DCanvas;
import com.mxgraph.shape.mxBasicShape;
import com.mxgraph.util.mxUndoManager;
import com.mxgraph.view.mxCellState;

import org.dranovex.dmn.graph.model.DMNGraphModel;
import org.dranovex.graph.util.Constants;
import org.dranovex.graph.view.Graph;
import org.dranovex.model.dmn.elements.DRGElement;
import org.dranovex.model.dmn.elements.Definitions;
import org.dranovex.model.dmn.elements.TextAnnotation;

/**
 * Vertex styles are named after the DRG element kinds (decision, inputData,
 * businessKnowledgeModel, knowledgeSource, textAnnotation), edge styles after the connection
 * kinds (informationRequirement, knowledgeRequirement, authorityRequirement, association).
 * Labels are the element names; they are not edited in place.
 */
public class DMNGraph extends Graph {

	static {
		mxGraphics2DCanvas.putShape("businessKnowledgeModel", new DRDShape(0));
		mxGraphics2DCanvas.putShape("knowledgeSource", new DRDShape(1));
		mxGraphics2DCanvas.putShape("textAnnotation", new DRDShape(2));
	}

	protected Definitions dmnModel;

	public DMNGraph(Definitions dmnModel) {
		super(new DMNGraphModel());
		this.dmnModel = dmnModel;
		setCellsEditable(false);
		String vertex = "fillColor=#FFFFFF;strokeColor=#000000;fontColor=#000000;whiteSpace=wrap;";
		putStyle("decision", vertex + "shape=rectangle");
		putStyle("inputData", vertex + "shape=rectangle;rounded=1;arcSize=50");
		putStyle("businessKnowledgeModel", vertex + "shape=businessKnowledgeModel");
		putStyle("knowledgeSource", vertex + "shape=knowledgeSource");
		putStyle("textAnnotation", vertex + "shape=textAnnotation;fillColor=none;align=left;spacingLeft=8");
		String edge = "strokeColor=#000000;fontColor=#000000;";
		putStyle("informationRequirement", edge + "endArrow=block;endFill=1");
		putStyle("knowledgeRequirement", edge + "dashed=1;endArrow=open");
		putStyle("authorityRequirement", edge + "dashed=1;endArrow=oval;endFill=1;endSize=8");
		putStyle("association", edge + "dashed=1;dashPattern=1 3;endArrow=none");
		// The default edge style (new connections) draws an information requirement, the most
		// common kind.
		putStyle(Constants.DEFAULT_EDGE_STYLE, edge + "endArrow=block;endFill=1");
	}

	private void putStyle(String name, String style) {
		Map<String, Object> map = new HashMap<String, Object>(getStylesheet().getStyles().getOrDefault(name, Map.of()));
		for (String pair : style.split(";")) {
			String[] kv = pair.split("=", 2);
			map.put(kv[0], kv[1]);
		}
		getStylesheet().putCellStyle(name, map);
	}

	@Override
	public DMNGraphModel getModel() {
		return (DMNGraphModel) model;
	}

	/** The DMN model (definitions) the diagrams show. */
	public Definitions getDmnModel() {
		return dmnModel;
	}

	public void setUndoManager(mxUndoManager undoManager) {
		// Nothing in this stand-in uses it.
	}

	/** DRG elements show their name, text annotations their text; other cells no label. */
	@Override
	public String convertValueToString(Object cell) {
		Object value = model.getValue(cell);
		if (value instanceof DRGElement) {
			return ((DRGElement) value).getName();
		}
		if (value instanceof TextAnnotation) {
			return ((TextAnnotation) value).getText();
		}
		return "";
	}

	/**
	 * The DMN shapes JGraphX lacks: business knowledge model (rectangle with two cut corners),
	 * knowledge source (wavy bottom) and text annotation (open bracket on the left).
	 */
	static class DRDShape extends mxBasicShape {

		private final int kind;

		DRDShape(int kind) {
			this.kind = kind;
		}

		@Override
		public Shape createShape(mxGraphics2DCanvas canvas, mxCellState state) {
			double x = state.getX(), y = state.getY(), w = state.getWidth(), h = state.getHeight();
			GeneralPath p = new GeneralPath();
			if (kind == 0) {
				double c = Math.min(w, h) / 4;
				p.moveTo(x + c, y);
				p.lineTo(x + w, y);
				p.lineTo(x + w, y + h - c);
				p.lineTo(x + w - c, y + h);
				p.lineTo(x, y + h);
				p.lineTo(x, y + c);
				p.closePath();
			} else if (kind == 1) {
				double d = h / 8;
				p.moveTo(x, y);
				p.lineTo(x + w, y);
				p.lineTo(x + w, y + h - d);
				p.curveTo(x + w * 3 / 4, y + h - 3 * d, x + w / 4, y + h + d, x, y + h - d);
				p.closePath();
			} else {
				double c = Math.min(w / 5, 15);
				p.moveTo(x + c, y);
				p.lineTo(x, y);
				p.lineTo(x, y + h);
				p.lineTo(x + c, y + h);
			}
			return p;
		}
	}
}
