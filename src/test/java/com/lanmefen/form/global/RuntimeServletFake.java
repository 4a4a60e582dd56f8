/*
 * Backs three dynamic proxies (request, session and servlet context) with one handler that routes
 * calls by method name. Parameters come from params, and request attributes live in attrs. Session
 * and context attributes share sessionAttrs, and getRealPath resolves against webRoot. Any other
 * method throws UnsupportedOperationException, so code under test that needs an unfaked call fails
 * loudly.
 */
package com.lanmefen.form.global;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** A served user's request, its session and the servlet context (web root webRoot), faked over servlet-api 2.5. */
public class RuntimeServletFake implements InvocationHandler {
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Object> attrs = new HashMap<>();
    public final Map<String, Object> sessionAttrs = new HashMap<>();
    /**
     * These initializers run while the constructor runs and pass this to the proxies. That is
     * harmless because the handler is only stored until a call arrives.
     */
    public final HttpServletRequest request = proxy(HttpServletRequest.class);
    public final HttpSession session = proxy(HttpSession.class);
    private final ServletContext context = proxy(ServletContext.class);
    /**
     * May be null, as the task tests pass. new File(null, path) then yields the given path
     * unchanged from getRealPath.
     */
    private final File webRoot;

    public RuntimeServletFake(File webRoot) {
        this.webRoot = webRoot;
    }

    private <T> T proxy(Class<T> c) {
        // Each proxy implements only the one interface c, so it can be cast to it.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[] {c}, this));
    }

    public Object invoke(Object p, Method m, Object[] a) throws Exception {
        String n = m.getName();
        // The choice is by identity, so both the session and the context proxy read and write
        // sessionAttrs.
        Map<String, Object> map = p == request ? attrs : sessionAttrs;
        if (m.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString run on the handler object, not on a proxy.
            return m.invoke(this, a);
        } else if (n.equals("getParameter")) {
            return params.get(a[0]);
        } else if (n.equals("getSession")) {
            return session;
        } else if (n.equals("getServletContext")) {
            return context;
        } else if (n.equals("getRealPath")) {
            return new File(webRoot, (String) a[0]).getPath();
        } else if (n.equals("getAttribute")) {
            return map.get(a[0]);
        } else if (n.equals("setAttribute")) {
            map.put((String) a[0], a[1]);
        } else if (n.equals("removeAttribute")) {
            map.remove(a[0]);
        } else {
            // Naming the unfaked method in the exception shows which servlet call the code under
            // test needs next.
            throw new UnsupportedOperationException(n);
        }
        // setAttribute and removeAttribute are void, so null is returned for them.
        return null;
    }
}
