/*
 * Copies each "progress" property change to a ProgressMonitor and ignores every other property;
 * the editor reference is only stored.
 */
package hec.dataui.location.awt;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ProgressMonitor;

class ProgressPropertyListener implements PropertyChangeListener
{
	final ProgressMonitor monitor;
	final LocationEditor editor;
	
	ProgressPropertyListener(LocationEditor editor, ProgressMonitor monitor)
	{
		this.editor  = editor;
		this.monitor = monitor;
	}
	
	 /**
     * Forwards "progress" property changes to the ProgressMonitor.
     * @param event property change event to interpret
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) 
    {
        if ("progress".equals(event.getPropertyName())) 
        {
        	// The new value must be an Integer, because the cast and unboxing fail on any other
        	// type or on null.
        	int progress = (Integer)event.getNewValue();             
            this.monitor.setProgress(progress);
        }
    }

}
