/*
 * Routes mouse input on a G2dEditComponent to the VerifyTimeSeriesGlyph objects in its glyph
 * vector. mousePressed passes each button-1 press to every such glyph and remembers the last one
 * in _glyph; drags then move its point, and a double press starts an estimate edit at the pointer.
 * Clicks and popup releases pick the last such glyph through collectEditableGlyphs.
 */
package hec.dataui.tx.awt;

import hec.geometry.PixelPoint;
import hec.gfx2d.G2dEditAdapter;
import hec.gfx2d.G2dEditComponent;
import hec.gfx2d.G2dGlyph;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class ValidationEditAdapter extends G2dEditAdapter
{
	/**
	 * The glyph that clicks, drags and popups act on; it stays null until a press or
	 * collectEditableGlyphs finds a VerifyTimeSeriesGlyph.
	 */
	G2dEditComponent eComp = null;
	VerifyTimeSeriesGlyph _glyph = null;
	Vector _editableGlyphs = new Vector();

    public ValidationEditAdapter(G2dEditComponent c, JPanel p)
    {
        super(c, p);
        eComp = c;
    }

	/**
	 * A button-1 click selects the point under the pointer, passing the modifier keys to the
	 * glyph.
	 */
	public void mouseClicked(MouseEvent e)
	{
		if (pressedButton1(e))
	    {
			PixelPoint p = new PixelPoint(e.getX(), e.getY());
			// collectEditableGlyphs sets _glyph to the last VerifyTimeSeriesGlyph in the
			// component's vector. It returns false when there is none.
			if (collectEditableGlyphs(p) && _glyph != null)
			{
	            int modifiers = e.getModifiers();
				_glyph.selectPt(p, modifiers);
			}
	    }
	}

    public void mouseReleased(MouseEvent e)
    {
        // Either the platform popup trigger or button 3 opens the glyph's edit popup on release.
        if (   e.isPopupTrigger()
            || pressedButton3(e))
        {
			PixelPoint p = new PixelPoint(e.getX(), e.getY());
				if (!collectEditableGlyphs(p) || _glyph == null) return;
            int modifiers = e.getModifiers();
            _glyph.objectEditPopupMenu(p, modifiers);
        }
    }

    public void mousePressed(MouseEvent e)
    {
        if (pressedButton1(e))
        {
            PixelPoint p = new PixelPoint(e.getX(), e.getY());
			if (eComp != null)
			{
				
	            int modifiers = e.getModifiers();
	            Vector v = eComp.getGlyphVector();
	            int n = v.size();
	            G2dGlyph glyph;
	            // Every VerifyTimeSeriesGlyph receives the press, and _glyph ends up as the last
	            // one in the vector.
	            for(int i=0; i<n; i++)
	            {
	                glyph = (G2dGlyph)v.elementAt(i);
	                if (glyph instanceof VerifyTimeSeriesGlyph)
	                {
	                	((VerifyTimeSeriesGlyph)glyph).mousePressed(p, modifiers);
						_glyph = (VerifyTimeSeriesGlyph)glyph;
	                }
	            }
			}

			// A double press starts an estimate edit on _glyph and moves its point to the pointer.
			if (e.getClickCount() == 2)
			{
				// add a point
				if (_glyph == null) return;
				if (eComp != null)
				{
					_glyph.beginEstimateEdit();
					_glyph.selectEstimateLine();
					_glyph.movePt(p);
				}
				
			}
        }
    }



	public void mouseDragged(MouseEvent e)
	{
		if (_glyph == null) return;
    	if (pressedButton1(e))
        {
            PixelPoint p = new PixelPoint(e.getX(), e.getY());
			if (eComp != null)
			{
				_glyph.movePt(p);
			}
        }
    }

    public void mouseMoved(MouseEvent e){}


	
	/**
	 * Rebuilds _editableGlyphs on each call, so it reflects the component's current glyphs.
	 */
	boolean collectEditableGlyphs(PixelPoint p)
	{
	    if (eComp == null)
	        return false;

	    Vector v = eComp.getGlyphVector();
	    int n = v.size();
	    G2dGlyph glyph;
	    // first collect all VerifyTimeSeriesGlyph glyphs
	    _editableGlyphs.removeAllElements();
	    for(int i=0; i<n; i++)
	    {
	        glyph = (G2dGlyph)v.elementAt(i);
	        if (glyph instanceof VerifyTimeSeriesGlyph)
	            _editableGlyphs.add(glyph);
	    }
	    
	    if (_editableGlyphs == null || _editableGlyphs.size() < 1)
	        return false;
	    
	    n = _editableGlyphs.size();

	    // choose the last one, as mousePressed does
	    _glyph = (VerifyTimeSeriesGlyph)_editableGlyphs.elementAt(n - 1);

	    return true;
	}




}
