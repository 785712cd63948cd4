/*
 * Parses the HTML with the given charset, walks every node with a text-extracting visitor and
 * returns the text it collected; parse failures surface as ParserException.
 */
package org.dorsario.framework.util;

import org.htmlparser.Parser;
import org.htmlparser.util.ParserException;
import org.htmlparser.visitors.TextExtractingVisitor;

/**
 * 去掉HTML标签，只留正文文字
 */
public class UseLineStripper {

    public static String deleteHtmlTag(String html, String charset) throws ParserException {
        Parser parser = Parser.createParser(html, charset);
        TextExtractingVisitor visitor = new TextExtractingVisitor();
        parser.visitAllNodesWith(visitor);
        return visitor.getExtractedText();
    }
}
