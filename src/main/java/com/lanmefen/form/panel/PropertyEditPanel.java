package com.lanmefen.form.panel;

import com.lanmefen.ui.table.propeditor.PropertyEditor;
import com.lanmefen.ui.table.propeditor.PropertyUpdateListener;

import java.awt.BorderLayout;
import java.lang.reflect.Method;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Base panel with a scrollable PropertyEditor. Each update calls the setter named by the
 * PropertyItem on obj. Subclasses must call addProperties themselves.
 */
public abstract class PropertyEditPanel extends JPanel {
    public PropertyEditPanel(Object obj) {
        this.obj = obj;
        this.setLayout(new BorderLayout());
        editor = new PropertyEditor();
        this.add(new JScrollPane(editor), BorderLayout.CENTER);
        editor.addPropertyUpdateListener(new SetterInvoker());
    }
    public abstract void addProperties() ;
    public PropertyEditor getEditor() {
        return editor;
    }
    
    public void setEditor(PropertyEditor editor) {
        this.editor = editor;
    }

    PropertyEditor editor;
    Object obj ;

    /** Calls the setter named by the property item on the edited object. */
    class SetterInvoker implements PropertyUpdateListener{
        public void propertyUpdated(Object propName ,Object newValue){
            // The lookup uses newValue's exact runtime class, or for a wrapper such as Long its
            // primitive type. A setter declared with a supertype parameter is not found.
            Class c[] = new Class[]{newValue.getClass()};
            Object o[] = new Object[]{newValue};
            PropertyItem item = (PropertyItem)propName;
            String prop = item.getProperty();
            try{
                Method m;
                try{
                    m = obj.getClass().getMethod(prop,c);
                }catch(NoSuchMethodException ex){
                    m = obj.getClass().getMethod(prop,new Class[]{(Class)c[0].getField("TYPE").get(null)});
                }
                m.invoke(obj,o);
            }catch(Exception ex){
                // A failed lookup or call is only printed, and obj is left unchanged.
                ex.printStackTrace();
            }
        }
    }
}
