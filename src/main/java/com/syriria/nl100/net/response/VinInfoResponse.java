package com.syriria.nl100.net.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of the VIN decode: label/value rows (a label containing "Make" gives the brand, one containing
 * "Year" the model year), and the recalls and service bulletins of the make, grouped by name.
 */
public class VinInfoResponse {

    private List<VininfoBean> vininfo;
    private List<RecallBean> recall;
    private List<ServiceBulletinsBean> serviceBulletins;

    public List<VininfoBean> getVininfo() {
        return vininfo;
    }

    public List<RecallBean> getRecall() {
        return recall;
    }

    public List<ServiceBulletinsBean> getServiceBulletins() {
        return serviceBulletins;
    }

    public static class VininfoBean implements Parcelable {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        protected VininfoBean(Parcel in) {
            label = in.readString();
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VininfoBean> CREATOR = new Creator<VininfoBean>() {
            @Override
            public VininfoBean createFromParcel(Parcel in) {
                return new VininfoBean(in);
            }

            @Override
            public VininfoBean[] newArray(int size) {
                return new VininfoBean[size];
            }
        };
    }

    public static class RecallBean implements Parcelable {

        private String name;
        private List<DataBean> data;

        public String getName() {
            return name;
        }

        public List<DataBean> getData() {
            return data;
        }

        protected RecallBean(Parcel in) {
            name = in.readString();
            data = in.createTypedArrayList(DataBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(data);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RecallBean> CREATOR = new Creator<RecallBean>() {
            @Override
            public RecallBean createFromParcel(Parcel in) {
                return new RecallBean(in);
            }

            @Override
            public RecallBean[] newArray(int size) {
                return new RecallBean[size];
            }
        };

        public static class DataBean implements Parcelable {

            private String nhtsaCampaignNumber;
            private String subject;
            private String reportReceivedDate;
            private String summary;
            private String consequence;
            private String correctiveAction;

            public String getNhtsaCampaignNumber() {
                return nhtsaCampaignNumber;
            }

            public String getSubject() {
                return subject;
            }

            public String getReportReceivedDate() {
                return reportReceivedDate;
            }

            public String getSummary() {
                return summary;
            }

            public String getConsequence() {
                return consequence;
            }

            public String getCorrectiveAction() {
                return correctiveAction;
            }

            protected DataBean(Parcel in) {
                nhtsaCampaignNumber = in.readString();
                subject = in.readString();
                reportReceivedDate = in.readString();
                summary = in.readString();
                consequence = in.readString();
                correctiveAction = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(nhtsaCampaignNumber);
                dest.writeString(subject);
                dest.writeString(reportReceivedDate);
                dest.writeString(summary);
                dest.writeString(consequence);
                dest.writeString(correctiveAction);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }

    public static class ServiceBulletinsBean {

        private String name;
        private List<DataBeanX> data;

        public String getName() {
            return name;
        }

        public List<DataBeanX> getData() {
            return data;
        }

        public static class DataBeanX implements Parcelable {

            private String manufacturerCommunicationNumber;
            private String description;
            private String summary;

            public String getManufacturerCommunicationNumber() {
                return manufacturerCommunicationNumber;
            }

            public String getDescription() {
                return description;
            }

            public String getSummary() {
                return summary;
            }

            protected DataBeanX(Parcel in) {
                manufacturerCommunicationNumber = in.readString();
                description = in.readString();
                summary = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(manufacturerCommunicationNumber);
                dest.writeString(description);
                dest.writeString(summary);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<DataBeanX> CREATOR = new Creator<DataBeanX>() {
                @Override
                public DataBeanX createFromParcel(Parcel in) {
                    return new DataBeanX(in);
                }

                @Override
                public DataBeanX[] newArray(int size) {
                    return new DataBeanX[size];
                }
            };
        }
    }
}
