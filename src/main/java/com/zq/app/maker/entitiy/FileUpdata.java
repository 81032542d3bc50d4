package com.zq.app.maker.entitiy;

/**
 * Reply of a file upload; data holds the stored file's path.
 */
public class FileUpdata {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String filepath;

        public String getFilepath() {
            return filepath;
        }
    }

}
