/*
 * Builds a form project and runs it as a web application. build sets up the "build" console,
 * copies the classpath jars into build-temp/template/WEB-INF/lib and generates the build XML.
 * runWebApp registers that same template folder as a Tomcat context in server.xml, starts Tomcat
 * through cmd.exe and sends its output to the "tomcat" console; closing that tab runs Tomcat's
 * stop command. updateStrutsConfig writes the project's in-memory struts document to its config
 * file, and FileNodeController.saveStrutsConfig calls it to save changes.
 */
package com.lanmefen.form.tree.controller;

import com.lanmefen.form.FormConstant;
import com.lanmefen.form.generate.BuildXmlGenerate;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.studio.Application;
import com.lanmefen.studio.TabClosedEvent;
import com.lanmefen.ui.output.ConsoleTextArea;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;

public class ProjectNodeController 
{
    ProjectNode pn;
    
    public ProjectNodeController(ProjectNode pn)
    {
        this.pn = pn;
    }
    
    public void build()
    {
        ConsoleTextArea cta = (ConsoleTextArea)Application.getInstance().getMainFrame().getMsgPanel().getMessageEditor("build", "com.lanmefen.ui.output.ConsoleTextArea");
        cta.setSystemOut();
        cta.setFont(Font.decode("monospaced"));
        copyLibs();
        BuildXmlGenerate.generateBuildXml(pn);
    }
    
    /**
     * Copies every ';'-separated classpath entry into the template's WEB-INF/lib. A file whose
     * name already exists there is skipped, even if the source changed. A failed copy is printed
     * and the remaining entries still run.
     */
    public void copyLibs()
    {
        // Same template folder that runWebApp uses as the context docBase, plus WEB-INF/lib.
        String libPath = pn.getProjectPath() + "/build-temp/template/WEB-INF/lib";
        // split drops trailing empty entries, so "a.jar;b.jar;" gives two. An empty classpath
        // gives one entry with an empty name, so df is the lib folder itself, and because that
        // folder exists the entry is skipped.
        String []libs = pn.getClassPath().split(";");
        for (int i=0; i<libs.length; i++)
        {
            File sf = new File(libs[i]);
            File df = new File(libPath+"/"+sf.getName());
            try
            {
                if (!df.exists())
                    IOUtils.copyFile(sf, df);
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }
    
    public void runWebApp()
    {
        try
        {
            String fs = FormConstant.FILE_SEP;
            // Walks to the first Service, Engine and Host under the server.xml root; the context
            // is then looked up on that Host by path "/" plus the project name.
            Element tomcatRoot = pn.getTomcatDoc().getDocumentElement();
            tomcatRoot = XmlUtils.firstChildElement(tomcatRoot, "Service");
            tomcatRoot = XmlUtils.firstChildElement(tomcatRoot, "Engine");
            tomcatRoot = XmlUtils.firstChildElement(tomcatRoot, "Host");
            String webName = pn.getName();
            Element lanmefenTest = XmlUtils.firstChildElement(tomcatRoot, "Context", "path", "/"+webName);
            // A new context gets debug, reloadable and crossContext once; an existing context
            // keeps whatever values it already has.
            if (lanmefenTest == null)
            {
                lanmefenTest = XmlUtils.addChildElement(tomcatRoot, "Context", pn.getTomcatDoc());
                lanmefenTest.setAttribute("path", "/"+webName);
                lanmefenTest.setAttribute("debug", "0");
                lanmefenTest.setAttribute("reloadable", "true");
                lanmefenTest.setAttribute("crossContext", "true");
            }

            // docBase is rewritten on every run, so it follows the project's current path.
            String docBase = pn.getProjectPath() +"/build-temp/template";
            lanmefenTest.setAttribute("docBase", docBase);
            // The in-memory Tomcat document overwrites conf/server.xml before the server starts,
            // so the start reads the updated context.
            XmlUtils.writeXmlDocument(FormConstant.TOMCAT_HOME+"/conf/server.xml", pn.getTomcatDoc());
            // The command runs through cmd.exe with classpath entries joined by ';', so the launch
            // targets Windows. JAVA_HOME is joined to "lib" with no separator, so it must end with
            // one.
            String cmdLine = "java -classpath \"" + FormConstant.TOMCAT_HOME + fs + "bin" + fs 
                         + "bootstrap.jar;" + FormConstant.JAVA_HOME + "lib" + fs + "tools.jar\""
                         + " -Dcatalina.home=\"" + FormConstant.TOMCAT_HOME
                         + "\" org.apache.catalina.startup.Bootstrap \"start\"";
            Process process = Runtime.getRuntime().exec("cmd.exe /c "+cmdLine);
            // Standard output and standard error both go to the tomcat console.
            InputStream []inStreams = new InputStream[2];
            inStreams[0] = process.getInputStream();
            inStreams[1] = process.getErrorStream();
            ConsoleTextArea cta = (ConsoleTextArea)Application.getInstance().getMainFrame().getMsgPanel().getMessageEditor("tomcat", "com.lanmefen.ui.output.ConsoleTextArea");
            cta.setStream(inStreams);
            cta.setSystemOut();
            cta.setFont(Font.decode("monospaced"));
            // Every call registers another listener. The first close of the "tomcat" tab after
            // it runs the stop command, then kills this call's start process and waits for it;
            // later closes leave it idle.
            Application.getInstance().getMainFrame().getMsgPanel().addTabClosedListener(new TabClosedEvent(){
                // Set on the first matching close so the stop command runs at most once per
                // listener.
                boolean stopped;

                @Override
                public void actionPerformed(ActionEvent actionEvent) 
                {
                    String fs = FormConstant.FILE_SEP;
                    if (tabTitle.equals("tomcat") && !stopped)
                    {
                        stopped = true;
                        // The stop command puts only bootstrap.jar on its classpath.
                        String cmdLine = "java -classpath \"" + FormConstant.TOMCAT_HOME + fs + "bin" + fs 
                                     + "bootstrap.jar\""
                                     + " -Dcatalina.home=\"" + FormConstant.TOMCAT_HOME
                                     + "\" org.apache.catalina.startup.Bootstrap \"stop\"";
                        try
                        {
                            Runtime.getRuntime().exec("cmd.exe /c "+cmdLine);
                            // destroy ends this run's start process; waitFor then blocks the
                            // calling thread until that process has exited.
                            process.destroy();
                            process.waitFor();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Write errors are printed and swallowed, so callers cannot tell whether the file was written.
     */
    public void updateStrutsConfig()
    {
        try
        {
            XmlUtils.writeXmlDocument(pn.getStrutsConfigFile(), pn.getStrutsDoc());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
