/*
 * Parses HTML into a DOM Document with the OpenXML HTMLParser, from either a stream or a file
 * name. The constructors only open and keep an input stream; the static parse methods do their
 * work independently of them. main runs an XSLT transformation of a form file into JSP output with
 * a fixed stylesheet.
 */
package com.lanmefen.form.html;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.openxml.parser.HTMLParser;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class HtmlParse {
	public static final int[] TAG = new int[] 
    	{ 51,
		  82,
		  37,
		  93,
		  108,
		  107,
		  106,
		  90,
		  98,
		  92
    	};

	/**
	 * Stream opened or received by a constructor; closing it is left to whoever holds the
	 * instance.
	 */
	InputStream in;
	public HtmlParse(URL url)throws IOException {
		in = url.openStream();
	}
	
	public HtmlParse(InputStream is) {
		in = is;
	}
	
	public HtmlParse(String filename) throws FileNotFoundException {
		in = new FileInputStream(filename);
	}	

	public static void main(String[] args) {
		try {
			TransformerFactory transFact = TransformerFactory.newInstance();
			
			Source xmlSource = new StreamSource(new File("E:/temp/test/forms/qj.wfm")); 
			
			Source xslSource = new StreamSource(new File("e:/upload/wfm2jsp_new.xsl")); 
			
			// The stylesheet is compiled once into Templates, from which a Transformer writes the
			// result file.
			Templates template = transFact.newTemplates(xslSource); 
			Transformer transformer = template.newTransformer(); 
			
			transformer.transform(xmlSource, new StreamResult(new File("c:/11.jsp"))); 			
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Any parse failure is swallowed and reported as a null Document. The stream is not closed
	 * here, so the file-name overload closes its own.
	 */
	public static Document parse(InputStream is) {
		HTMLParser hp = new HTMLParser();
		InputSource source = new InputSource(is);
		try {
			hp.parse(source);
			return hp.getDocument();
		}
		catch(Exception ex){
			return null;
		}
	}
	
	/**
	 * A missing file throws FileNotFoundException, but unparseable content gives null. The file is
	 * closed after parsing.
	 */
	public static Document parse(String filename) throws IOException {
		InputStream is = new FileInputStream(filename);
		try {
			return parse(is);
		} finally {
			is.close();
		}
	}
		
}
