/*
 * Parses the file named at construction with the Xerces DOMParser and prints every div element it
 * finds. parse creates a new parser on each call, so the parser, document and node list fields
 * reflect the last call.
 */
package com.lanmefen.form.html;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;

import org.apache.html.dom.HTMLBuilder;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLDocument;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TreeNodeFromHtml {
	String fileName;
	HTMLBuilder builder;
	HTMLDocument htmldoc;
	InputSource src;
	DOMParser parser;
	SAXParser saxp;
	XMLReader reader;
	Document doc;
	NodeList list;
	public TreeNodeFromHtml(String fileName) {
		this.fileName = fileName;
	}

	public static void main(String[] args){
		TreeNodeFromHtml html = new TreeNodeFromHtml("c:/aaa.html");
		html.parse();
	}

	public void parse(){
		parser =new DOMParser();

		InputStream fis;
		// If the file cannot be opened, the error is printed and nothing is parsed.
		try{
			fis = new FileInputStream(this.fileName);
			src = new InputSource(fis);
		}catch(IOException e){
			e.printStackTrace();
			return;
		}
		try {
			// keep external entities from being resolved
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.parse(src);
		}catch(Exception e){
			e.printStackTrace();
		}
		// Parse errors are only printed, so this reads whatever document the parser holds
		// afterwards.
		doc = parser.getDocument(); 
		// getElementsByTagName matches div elements at any depth, in document order.
		list = doc.getElementsByTagName("div");
		for(int i=0;i<list.getLength();i++){
			System.out.println(list.item(i));
		}
	}

}
