/*
 * Holds path, file-name and option constants for the form designer, computed once when the class
 * loads. The static block derives the application home from the working directory and builds the
 * form, template and runtime paths from Context directories. It also fills the button, data-type,
 * tag and server name tables, and parses standard.xml and tag.xml from the form config directory
 * into shared public Document fields.
 */
package com.lanmefen.form;

import com.lanmefen.sys.Context;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.FileInputStream;
import java.io.InputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// 定义各种路径常量
public class FormConstant {
    public static final String          ANT_BUILDFILE;    //ant.xml 文件的位置.
    public static final String          APP_HOME;
    public static String                BUTTON_FINISH;    // 表单按钮-结束
    public static String                BUTTON_REBACK;    // 表单按钮-返回
    public static String                BUTTON_SAVE;      // 表单按钮-保存
    public static String                BUTTON_SUBMIT;    // 表单按钮-提交
    public static String[]              BUTTON_TYPE;      // 表单按钮类型
    /**
     * Fixed to a semicolon on every platform, unlike FILE_SEP, which follows the running JVM.
     */
    public static final String          CLASSPATH_SEP = ";";
    public static final String          CLASS_BUILD_TEMP = "/build-temp/template/src";
    public static final String[]        DATA_TYPE;
    public static final String          FILE_SEP = System.getProperty("file.separator");
    public static final String[]        FORMBEAN_TAGS;
    public static final String          FORM_FORM = "forms";
    /**
     * Holds the same value as FORM_FORM.
     */
    public static final String          FORM_PAGE = "forms";

    // 表单路径
    public static final String          FORM_PATH;
    public static final String[]        HTML_RECEIVE_FILES;
    public static final String          IMG_PATH = "/com/lanmefen/form/images/";
    public static final String          JAVA_HOME;
    public static final String          JSP_TEMPLATE;
    public static final String          PAGE_BUILD_TEMP = "/build-temp/template";
    public static final String          PROJECT_EXT = "spx";
    public static final String          PROJECT_PACKAGE_NAME = "package";
    public static final String          PROJECT_SAVE_CLASSPATH = "classpath";
    public static final String          PROJECT_SAVE_LABEL = "label";
    public static final String          PROJECT_SAVE_NAME = "name";
    public static final String          PROJECT_SAVE_VERSION = "version";
    public static String                RECENT_PROJECTS;
    public static final String          RUNTIME_PATH;

    // 用户路径
    public static final String          USER_HOME = Context.homeDir;
    public static final String          WEB_CONFIG_PATH = "/build-temp/template/WEB-INF";
    public static final String          WEB_FORMS_PATH = "/build-temp/template/WEB-INF/config/forms.xml";
    public static final String          WEB_FUNCTIONS_PATH = "/build-temp/template/WEB-INF/config/FunctionModule.xml";
    public static final String          WEB_POLICY_PATH = "/build-temp/template/WEB-INF/config/policy.xml";
    public static final String[]        WEB_SERVER;
    public static final String          WEB_STRUTS_CONFIG = "/build-temp/template/WEB-INF/config/struts-config.xml";
    /**
     * Public, mutable and shared by every caller; assigned in the static block and left null when
     * parsing fails.
     */
    public static Document              tagDoc;
    public static Document              templeteDoc;
    public static Element               templeteRootElement;
    public static final String          TOMCAT_HOME;

    // html组件key
    public String[]                     HTML_KEY = {"text", "radio", "textarea", "option", "checkbox", "file", "select", "table", "tr", "td"
    };

    static {
        // Strips a trailing FILE_SEP + "bin" from the working directory. With "/" as separator,
        // "/opt/app/bin" becomes "/opt/app".
        String dir = System.getProperty("user.dir");
        APP_HOME = dir.endsWith(FILE_SEP + "bin") ? dir.substring(0, dir.lastIndexOf(FILE_SEP + "bin")) : dir;
        FORM_PATH = Context.configDir;
        JSP_TEMPLATE = FORM_PATH + FILE_SEP + "wfm2jsp.xsl";
        RUNTIME_PATH = APP_HOME + "/templete";
        BUTTON_SUBMIT = "submit";
        BUTTON_SAVE = "save";
        BUTTON_REBACK = "reback";
        BUTTON_FINISH = "finish";
        RECENT_PROJECTS = USER_HOME + FILE_SEP + "projects.xml";
        // Element 0 is a literal; the rest copy the BUTTON_* values at load time, so later
        // reassigning those public fields does not change this array.
        BUTTON_TYPE = new String[]{"cancel", BUTTON_SUBMIT, BUTTON_SAVE, BUTTON_REBACK, BUTTON_FINISH
        };
        FORMBEAN_TAGS = new String[]{"text", "radio", "textarea", "option", "checkbox", "file", "select", "hidden"
        };
        DATA_TYPE = new String[]{"String", "int", "Date", "long", "Vector", "Properties", "boolean", "File"
        };
        WEB_SERVER = new String[]{"TOMCAT.1.24", "WEBLOGIC8.1", "WEBSPHERE5.0"
        };
        HTML_RECEIVE_FILES = new String[]{"html", "htm"
        };
        // Explicit nulls keep these defined if the parse below fails.
        templeteDoc = null;
        templeteRootElement = null;
        tagDoc = null;
        // Unlike JSP_TEMPLATE, this path and the two XML paths below append the file name to
        // FORM_PATH with no FILE_SEP in between.
        ANT_BUILDFILE = FORM_PATH + "ant.xml";

        String resPath = FORM_PATH + "standard.xml";
        String tagPath = FORM_PATH + "tag.xml";

        // Steps run in order, so a failure part way keeps what was already read: a bad tag.xml
        // leaves templeteDoc and templeteRootElement set but tagDoc null. Any exception is only
        // printed, and class loading still finishes.
        try { // in this block, assume the template files are legal.
            InputStream is = new FileInputStream(resPath);
            templeteDoc = XmlUtils.readXmlDocument(is);

            templeteRootElement = templeteDoc.getDocumentElement();
            tagDoc = XmlUtils.readXmlDocument(new FileInputStream(tagPath));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Context.userDir is joined to tomcat4 directly, with no separator added.
        TOMCAT_HOME = Context.userDir + "tomcat4";
        JAVA_HOME = Context.jdkDir;
    }
}
