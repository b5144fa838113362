package jp.norsavia.util.xml;

import org.w3c.dom.Comment;

/** comment implementation class.
 */
public class CommentNodeImpl extends CharDataImpl implements Comment {

    /**
     * Creates a new CommentNodeImpl.
     */
    public CommentNodeImpl(String comment_str) {
        // A null comment_str is stored as the four characters "null".
        strBuffer.append(comment_str);
        node_type = COMMENT_NODE;
        node_name = "#comment";
    }

}
