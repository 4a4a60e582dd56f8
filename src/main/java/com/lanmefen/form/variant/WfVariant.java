/*
 * Mutable holder for a named variable with a binding, a scope type and a data type name. The
 * two-argument constructor fills in the process type and the data type "String".
 */
package com.lanmefen.form.variant;

public class WfVariant {

    private String name;
    private String binding;

    /**
     * Both constructors assign type, so this initial value is always replaced. The four-argument
     * form stores whatever it is given, null included.
     */
    private String type = TYPE_PROCESS;
    private String dataType;

    /**
     * Only these two type values are declared here, but setType accepts any string.
     */
    public static final String TYPE_PROCESS = "PROCESS";
    public static final String TYPE_TASK = "TASK";


    public WfVariant(String name, String binding, String type, String dataType) {
        this.name = name;
        this.binding = binding;
        this.type = type;
        this.dataType = dataType;
    }

    public WfVariant(String name, String binding) {
        this(name, binding, TYPE_PROCESS, "String");
    }

    public String getBinding() {
        return binding;
    }

    public String getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
