/*
 * Applies an XSL stylesheet to a form-definition file and writes the transformed output to a Java
 * source file. xslGenerater makes sure the output's parent directory exists, compiles the
 * stylesheet into Templates and streams the XML file through a Transformer into the output file.
 * main only runs it, and failures are printed rather than thrown.
 */
package com.lanmefen.form.generate;

import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

public class CodeGenerate {
  /**
   * Creates every missing parent directory of targetFile and throws when mkdirs reports failure;
   * an existing directory is left as it is.
   */
  private void ensureDirectoryFor(File targetFile) throws Exception{
        File directory = new File (targetFile.getParent());

        if (!directory.exists() ) {
            if (!directory.mkdirs ()) {
                throw new Exception(
                    "ERROR: Unable to create directory: "
                     + directory.getAbsolutePath());
           }
        }
    }

  public static void main(String[] args) {
    new CodeGenerate().xslGenerater();
  }

  public void xslGenerater() {
    try {
      //源XML文件
      File xml = new File("E:/temp/111111/forms/test.wfm");
      //XSL样式文件
      File xsl = new File("E:/work/projects/lanmefen_cui/src/com/lanmefen/form/generate/ActionXsl.xsl");
      // A parse failure here is printed and does not stop the transformation, which reads the file
      // through its own StreamSource.
      Document dom=null;
      //解析XML文档
      try {
        dom = XmlUtils.readXmlDocument(new FileInputStream("E:/temp/111111/forms/test.wfm"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      File actionForm=null;
      actionForm=new File("c:/aa.java");
        ensureDirectoryFor( actionForm );
      TransformerFactory transFact = null;
      transFact = TransformerFactory.newInstance();
      Source xmlSource = new StreamSource(xml);
      Source xslSource = new StreamSource(xsl);
      // Compiling the stylesheet here surfaces any XSL error as an exception, which the outer
      // catch prints.
      Templates template = transFact.newTemplates(xslSource);
      Transformer transformer = template.newTransformer();
      StreamResult sr = new StreamResult(actionForm);
      transformer.transform(xmlSource, sr);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
