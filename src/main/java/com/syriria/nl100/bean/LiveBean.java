/*
 * Carries a name and a list of Long ids, built directly, parsed from JSON by getLiveBean, or
 * rebuilt from a Parcel. writeToParcel writes ids and then name, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.syriria.nl100.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class LiveBean implements Parcelable{

    private String name;
    private List<Long> ids;

    public LiveBean(String name, List<Long> ids) {
        this.name = name;
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    /**
     * The argument is parsed as a JSON object whose name and ids keys fill the fields; Gson
     * returns null for null input.
     */
    public static LiveBean getLiveBean(String name) {
        return new Gson().fromJson(name, LiveBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(ids);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected LiveBean(Parcel in) {
        // readList adds into an existing list, so a fresh one is created first; Long's class
        // loader is passed for reading the elements.
        ids = new ArrayList();
        in.readList(ids, Long.class.getClassLoader());
        name = in.readString();
    }

    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel in) {
            return new LiveBean(in);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };
}
