<%-- Stand-in for the maker's web framework (not served) that generated pages run under: logs a user in by
     name, starts a process of the process store, lists the user's running work items and opens one in its
     page (the action that WEB-INF/config/forms.xml gives for the item's process and its task's form). --%>
<%@ page contentType="text/html;charset=UTF-8" import="java.util.List,org.w3c.dom.Element,
    com.lanmefen.organization.User,com.lanmefen.pmodel.UserNode,com.lanmefen.pmodel.persistent.*,
    com.lanmefen.workflow.engine.*,com.lanmefen.utils.xml.XmlUtils,com.lanmefen.form.global.*,
    com.lanmefen.form.integration.WfTaskManager" %>
<%
request.setCharacterEncoding("UTF-8");
if (request.getParameter("user") != null) {
    session.setAttribute("user", new User(0, request.getParameter("user")));
}
User user = (User) session.getAttribute("user");
if (user != null && request.getParameter("start") != null) {
    WorkflowEngine.getInstance().startProcess(request.getParameter("start"), user.getUserName());
}
WorkItem item = user == null || request.getParameter("item") == null ? null
        : WfTaskManager.getInstance().getWorkItemByID(request.getParameter("item"), user.getUserName());
if (item != null && item.getActivity().getNode() instanceof UserNode) {
    SystemVariant sv = new SystemVariant();
    sv.setWorkItem(new WorkItemInfo(item));
    session.setAttribute("sys_variant", sv);
    session.removeAttribute("sys_step");
    session.removeAttribute("sys_dre");
    session.removeAttribute("sys_dge");
    Element process = XmlUtils.firstChildElement(XmlUtils.readXmlDocument(application.getResourceAsStream(
            "/WEB-INF/config/forms.xml")).getDocumentElement(), "process", "id",
            item.getActivity().getProcess().getProcessId());
    Element form = process == null ? null : XmlUtils.firstChildElement(process, "form", "id",
            ((UserNode) item.getActivity().getNode()).getForm().getName());
    if (form != null) {
        response.sendRedirect(request.getContextPath() + form.getAttribute("value"));
        return;
    }
}
%>
<html>
<head><title>待办</title></head>
<body>
<form method="post">用户 <input name="user" value="<%= user == null ? "" : user.getUserName() %>"> <input type="submit" value="登录"></form>
<% if (user != null) { %>
<p>启动流程:
<% List dbs = ProcessDefDbManager.getInstance().getProcessDefDbs();
   for (int i = 0; i < dbs.size(); i++) {
       ProcessDefDb db = (ProcessDefDb) dbs.get(i); %>
 <a href="?start=<%= db.getId() %>"><%= db.getNamespace() %></a>
<% } %></p>
<p>待办工作:</p>
<ul>
<% List items = WfTaskManager.getInstance().getWorkList(user.getUserName());
   for (int i = 0; i < items.size(); i++) {
       WorkItem wi = (WorkItem) items.get(i); %>
 <li><a href="?item=<%= wi.getId() %>"><%= wi.getActivity().getNode().getName() %></a></li>
<% } %>
</ul>
<% if (item != null) { %><p>工作 <%= item.getId() %> 没有页面</p><% } %>
<% } %>
</body>
</html>
