/*
 * Holds a response whose payload is a list of software groups, each with two label strings and a
 * list of software entries. Each entry mixes fields that describe a package (code, version,
 * download and language paths, update messages, names in several languages) with public fields for
 * its download state: progress, download ids, save paths and upgrade flags. Entries implement
 * Parcelable so they can be passed between Android components with that state intact. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. DownloadType gives
 * names to the integer codes stored in isDownloadType.
 */
package com.syriria.nl100.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SoftResponse extends BaseResponse {

    /**
     * 软件相关信息
     */
    private List<DataBean> data;

    /**
     * Returns the stored list itself. A null result means the list was never set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group of software entries. classic and classic_en are the group's two label strings, and
     * software holds its entries.
     */
    public static class DataBean {
        private String classic;
        private String classic_en;
        private List<SoftwareBean> software;

        public String getClassic() {
            return classic;
        }

        public void setClassic(String classic) {
            this.classic = classic;
        }

        public String getClassic_en() {
            return classic_en;
        }

        public void setClassic_en(String classic_en) {
            this.classic_en = classic_en;
        }

        public List<SoftwareBean> getSoftware() {
            return software;
        }

        public void setSoftware(List<SoftwareBean> software) {
            this.software = software;
        }

        /**
         * A software entry that can be parcelled. Adding a field means adding a read in the Parcel
         * constructor and a write in writeToParcel at the same position in both, or every later
         * field is read from the wrong offset.
         */
        public static class SoftwareBean implements Parcelable {

            private int id;
            private String softwareCode;
            /**
             * Version is a float, so comparisons between versions are numeric. A value like 1.10
             * is stored as 1.1 and compares equal to it.
             */
            private float version;
            private String languageCode;
            private String downloadPath;
            private String updateMessageEN;
            private String updateMessageCN;
            private int classify;
            private String enname;
            private String cnname;
            private String twname;
            private String languagePath;
            private float languageVersion;
            private String carDescEN;
            private String carDescCN;


            //            0：无新版本文件 1：有新版本文件更新 ，2：该版本是最新的，3：下载中，4：已安装，5：暂停下载 6:禁用
            public Integer isDownloadType;
            /**
             * The public fields from here on have initial values and are changed directly, not
             * through setters. They are still written to and read from the Parcel, so a bean sent
             * to another component keeps its download progress and flags.
             */
            public boolean isDownload = false;

            /**
             * Starts as an empty list rather than null, so callers can add ids at once. It is
             * still a public field and can be replaced with null.
             */
            public List<Integer> downloadId = new ArrayList<>();
            /**
             * Boxed Integer starting at 0. It is parcelled with writeValue, which also carries a
             * null if one is assigned.
             */
            public Integer downloadProgress = 0;
            public String savePath;
            public String saveLanguagePath;
            public String vehicleName;
            public String speed; //速度
            public boolean need = false;//是否需要升级
            public boolean needLanguage = false;//文件包是否需要升级


            /**
             * No-argument constructor. All primitive fields start at 0 or false and the String
             * fields start at null.
             */
            public SoftwareBean() {
            }

            /**
             * Used only by CREATOR. The reads must mirror writeToParcel field for field, since a
             * Parcel carries no field names, only the values in sequence.
             */
            protected SoftwareBean(Parcel in) {
                id = in.readInt();
                softwareCode = in.readString();
                version = in.readFloat();
                languageCode = in.readString();
                downloadPath = in.readString();
                updateMessageEN = in.readString();
                updateMessageCN = in.readString();
                classify = in.readInt();
                enname = in.readString();
                cnname = in.readString();
                twname = in.readString();
                languagePath = in.readString();
                languageVersion = in.readFloat();
                carDescEN = in.readString();
                carDescCN = in.readString();
                // isDownloadType was written with writeValue, so a null written on one side comes
                // back as null here. The cast is needed because readValue returns Object.
                isDownloadType = (Integer) in.readValue(Integer.class.getClassLoader());
                // Booleans travel as a single byte, 1 for true and 0 for false. Any nonzero byte
                // reads back as true.
                isDownload = in.readByte() != 0;
                // readList appends into the list it is given, so a fresh list is created first.
                // Otherwise the values would be added to the ArrayList built by the field
                // initializer.
                downloadId = new ArrayList<>();
                in.readList(downloadId, Integer.class.getClassLoader());
                downloadProgress = (Integer) in.readValue(Integer.class.getClassLoader());
                savePath = in.readString();
                saveLanguagePath = in.readString();
                vehicleName = in.readString();
                speed = in.readString();
                need = in.readByte() != 0;
                needLanguage = in.readByte() != 0;
            }

            /**
             * Standard Parcelable factory that Android looks up by this exact name.
             * createFromParcel delegates to the Parcel constructor, and newArray builds typed
             * arrays for parcelled arrays of beans.
             */
            public static final Creator<SoftwareBean> CREATOR = new Creator<SoftwareBean>() {
                @Override
                public SoftwareBean createFromParcel(Parcel in) {
                    return new SoftwareBean(in);
                }

                @Override
                public SoftwareBean[] newArray(int size) {
                    return new SoftwareBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSoftwareCode() {
                return softwareCode;
            }

            public void setSoftwareCode(String softwareCode) {
                this.softwareCode = softwareCode;
            }

            public float getVersion() {
                return version;
            }

            public void setVersion(float version) {
                this.version = version;
            }

            public String getLanguageCode() {
                return languageCode;
            }

            public void setLanguageCode(String language_code) {
                this.languageCode = language_code;
            }

            public String getDownloadPath() {
                return downloadPath;
            }

            public void setDownloadPath(String download_path) {
                this.downloadPath = download_path;
            }

            public String getUpdateMessageEN() {
                return updateMessageEN;
            }

            public void setUpdateMessageEN(String updateMessageEN) {
                this.updateMessageEN = updateMessageEN;
            }

            public String getUpdateMessageCN() {
                return updateMessageCN;
            }

            public void setUpdateMessageCN(String updateMessageCN) {
                this.updateMessageCN = updateMessageCN;
            }

            public int getClassify() {
                return classify;
            }

            public void setClassify(int classify) {
                this.classify = classify;
            }

            public String getEnname() {
                return enname;
            }

            public void setEnname(String enname) {
                this.enname = enname;
            }

            public String getCnname() {
                return cnname;
            }

            public void setCnname(String cnname) {
                this.cnname = cnname;
            }

            public String getTwname() {
                return twname;
            }

            public void setTwname(String twname) {
                this.twname = twname;
            }

            public String getLanguagePath() {
                return languagePath;
            }

            public void setLanguagePath(String language_path) {
                this.languagePath = language_path;
            }

            public float getLanguageVersion() {
                return languageVersion;
            }

            public void setLanguageVersion(float language_version) {
                this.languageVersion = language_version;
            }

            public String getCarDescEN() {
                return carDescEN;
            }

            public void setCarDescEN(String car_desc_en) {
                this.carDescEN = car_desc_en;
            }

            public String getCarDescCN() {
                return carDescCN;
            }

            public void setCarDescCN(String car_desc_cn) {
                this.carDescCN = car_desc_cn;
            }

            /**
             * Returns 0 because no file descriptors are written into the Parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dept, int flags) {
                dept.writeInt(id);
                dept.writeString(softwareCode);
                dept.writeFloat(version);
                dept.writeString(languageCode);
                dept.writeString(downloadPath);
                dept.writeString(updateMessageEN);
                dept.writeString(updateMessageCN);
                dept.writeInt(classify);
                dept.writeString(enname);
                dept.writeString(cnname);
                dept.writeString(twname);
                dept.writeString(languagePath);
                dept.writeFloat(languageVersion);
                dept.writeString(carDescEN);
                dept.writeString(carDescCN);
                // Written as a value, not an int, because isDownloadType may be null; writeInt
                // would need unboxing and fail on null.
                dept.writeValue(isDownloadType);
                dept.writeByte(isDownload ? (byte) 1 : (byte) 0);
                dept.writeList(downloadId);
                dept.writeValue(downloadProgress);
                dept.writeString(savePath);
                dept.writeString(saveLanguagePath);
                dept.writeString(vehicleName);
                dept.writeString(speed);
                dept.writeByte(need ? (byte) 1 : (byte) 0);
                dept.writeByte(needLanguage ? (byte) 1 : (byte) 0);
            }
        }
    }

    /**
     * Named codes for SoftwareBean.isDownloadType, matching the codes listed in the comment above
     * that field. They are plain int constants rather than an enum, so nothing stops other
     * integers from being stored in the field.
     */
    public static class DownloadType {
        public static final int TYPE_NEW = 0;//无新版本文件
        public static final int TYPE_UPDATE = 1;//有新版本文件更新
        public static final int TYPE_LATEST = 2;//该版本是最新的
        public static final int TYPE_ING = 3;//下载中
        public static final int TYPE_INSTALL = 4;//已安装
        public static final int TYPE_PAUSE = 5;//暂停下载
        public static final int TYPE_PROHIBIT = 6;//禁用

    }
}
