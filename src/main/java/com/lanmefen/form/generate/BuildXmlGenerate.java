/*
 * Writes a project's ant.xml and runs it. generateBuildXml loads the template named by
 * FormConstant.ANT_BUILDFILE and adds one pathelement to its first path element for each file in
 * the project's build-temp/template/WEB-INF/lib folder. It writes the result to the project root
 * and passes that path to AntMain.main with -file. It returns true once that call returns, and
 * false after printing any exception.
 */
package com.lanmefen.form.generate;

import com.lanmefen.form.FormConstant;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.io.FileInputStream;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BuildXmlGenerate {
  public static boolean generateBuildXml(ProjectNode pn) {
    String fs = FormConstant.FILE_SEP;
    String folderName = pn.getProjectPath() +
        "/build-temp/template/WEB-INF/lib" ;
    String fileName = pn.getProjectPath() + fs + "ant.xml";
    try {
      String antfile = FormConstant.ANT_BUILDFILE;
      Document antDoc = XmlUtils.readXmlDocument(new
                                                 FileInputStream(antfile));
      Element pathElement = XmlUtils.firstChildElement(antDoc.getDocumentElement(),
          "path");

      File libPath = new File(folderName);
      File[] libs = libPath.listFiles();
      for(int i=0;i<libs.length;i++) {
        Element lib = XmlUtils.addChildElement(pathElement,"pathelement",antDoc);
        // A file named a.jar gives the location ${lib.dir}/a.jar.
        lib.setAttribute("location","${lib.dir}/"+libs[i].getName());
      }
      // 输出生成的XML文档
      XmlUtils.writeXmlDocument(fileName,antDoc);
      //  调用ant工具
      AntMain.main(new String[]{"-file",fileName});
      return true ;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false ;
  }
}
