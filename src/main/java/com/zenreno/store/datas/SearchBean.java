/*
 * A serializable holder for a code, a message and a list of nested entries, each entry being three
 * Strings. The outer class and ContentBean both implement Serializable, so Java serialization can
 * write the whole object graph, as long as the list instance stored in Content is itself
 * serializable.
 */
package com.zenreno.store.datas;

import java.io.Serializable;
import java.util.List;

public class SearchBean implements Serializable{

    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or retyping a field changes that id, and data written before the change can no
     * longer be read back.
     */
    private String ErrorCode;
    private String ErrorContent;
    private List<ContentBean> Content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorContent() {
        return ErrorContent;
    }

    public void setErrorContent(String ErrorContent) {
        this.ErrorContent = ErrorContent;
    }

    public List<ContentBean> getContent() {
        return Content;
    }

    public void setContent(List<ContentBean> Content) {
        this.Content = Content;
    }

    /**
     * This class must stay Serializable. Serializing the outer object walks into the Content list,
     * and a non-serializable element there would throw NotSerializableException.
     */
    public static class ContentBean implements Serializable {

        private String id;
        private String topsearchname;
        private String addtime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopsearchname() {
            return topsearchname;
        }

        public void setTopsearchname(String topsearchname) {
            this.topsearchname = topsearchname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
