// Stand-in for the maker's utility library (com.lanmefen.utils, not served): runs a script with BeanShell.
package com.lanmefen.utils.bsh;

import java.util.Iterator;
import java.util.Map;

import bsh.EvalError;
import bsh.Interpreter;

public class BshUtils {

    public Object eval(String script, Map vars) throws EvalError {
        Interpreter interpreter = new Interpreter();
        for (Iterator it = vars.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            interpreter.set((String) entry.getKey(), entry.getValue());
        }
        return interpreter.eval(script);
    }
}
