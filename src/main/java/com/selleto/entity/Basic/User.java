/*
 * Carries a user's profile, settings and status flags as plain fields, each with a getter and
 * setter. Strings, lists and Boolean flags start non-null, while the nested settings objects start
 * null and the ints start at 0. Getters return the stored objects themselves and setters store the
 * reference they are given, so lists are shared with whoever holds them. It is Serializable so a
 * whole user can be passed between screens.
 */
package com.selleto.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {
    /**
     * Starts at 0, so 0 stands for both an unset id and a zero id.
     */
    int user_id;
    String name;
    String avatar;
    /**
     * 0 = not registered yet, 1 male, 2 female.
     */
    int gender;
    /**
     * age and birthdate are stored separately and nothing keeps them consistent; changing one
     * leaves the other as it was.
     */
    int age;
    String birthdate;
    /**
     * city and sign start as "" so string calls on them work until a setter stores null.
     */
    String city = "";
    String sign = "";
    /**
     * The bound mobile; "" for platform logins.
     */
    String mobile = "";
    /**
     * Indexes into the GlobalConfig lists; below 0 means unset.
     */
    int height;
    /**
     * height, like figure, emotion_status, education and income, starts at 0. Under height's
     * below-0 rule a fresh object therefore reads as having index 0 chosen, not unset, and only a
     * negative value marks it unset.
     */
    int figure;
    int emotion_status;
    int education;
    int income;
    /**
     * UserEditLabelActivity copies this list before editing, so unsaved edits on that screen never
     * touch it.
     */
    List<String> tag = new ArrayList<>();
    /**
     * Starts as an empty list, like tag; either can be replaced with null through its setter.
     */
    List<String> album = new ArrayList<>();
    /**
     * Callers unbox these flags without null checks, so they start false.
     */
    Boolean is_vip = false;
    Boolean is_svip = false;
    Boolean is_offline_privilege = false;
    Boolean is_heartbeat = false;
    Boolean is_chat = false;
    Boolean is_pull_black = false;
    Boolean is_contact = false;
    Boolean is_real_name_auth = false;
    Boolean is_real_person_auth = false;
    /**
     * End times in Unix seconds.
     */
    long vip_end_time;
    /**
     * Multiply by 1000L before comparing with System.currentTimeMillis(): 1,700,000,000 s becomes
     * 1,700,000,000,000 ms, which is beyond the int range and needs a long.
     */
    long svip_end_time;
    long offline_privilege_end_time;
    /**
     * A string that starts as ""; no distance is computed here.
     */
    String distancea = "";
    /**
     * These nested settings and the two UserExperience fields have no default and stay null until
     * set, unlike ContactSet's own fields, which start as "". Check for null before reading
     * through them.
     */
    PrivacySet privacy_set;
    UniversalSet universal_set;
    PriceSet price_set;
    ContactSet contact_set;
    UserExperience wealth_info;
    UserExperience charm_info;
    /**
     * The IM login signature of the logged-in user, issued by the server with user/getMyUser.
     */
    String user_sig;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Returns "" rather than null on a fresh object, because of the field's default.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFigure() {
        return figure;
    }

    public void setFigure(int figure) {
        this.figure = figure;
    }

    public int getEmotion_status() {
        return emotion_status;
    }

    public void setEmotion_status(int emotion_status) {
        this.emotion_status = emotion_status;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this User.
     */
    public List<String> getTag() {
        return tag;
    }

    /**
     * Stores the given reference, so later changes made by the caller show up here.
     */
    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getAlbum() {
        return album;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public Boolean getIs_vip() {
        return is_vip;
    }

    /**
     * Passing null removes the false default, and any caller that unboxes the flag will then throw
     * NullPointerException.
     */
    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public Boolean getIs_svip() {
        return is_svip;
    }

    public void setIs_svip(Boolean is_svip) {
        this.is_svip = is_svip;
    }

    public Boolean getIs_offline_privilege() {
        return is_offline_privilege;
    }

    public void setIs_offline_privilege(Boolean is_offline_privilege) {
        this.is_offline_privilege = is_offline_privilege;
    }

    public Boolean getIs_heartbeat() {
        return is_heartbeat;
    }

    public void setIs_heartbeat(Boolean is_heartbeat) {
        this.is_heartbeat = is_heartbeat;
    }

    public Boolean getIs_chat() {
        return is_chat;
    }

    public void setIs_chat(Boolean is_chat) {
        this.is_chat = is_chat;
    }

    public Boolean getIs_pull_black() {
        return is_pull_black;
    }

    public void setIs_pull_black(Boolean is_pull_black) {
        this.is_pull_black = is_pull_black;
    }

    public Boolean getIs_contact() {
        return is_contact;
    }

    public void setIs_contact(Boolean is_contact) {
        this.is_contact = is_contact;
    }

    public Boolean getIs_real_name_auth() {
        return is_real_name_auth;
    }

    public void setIs_real_name_auth(Boolean is_real_name_auth) {
        this.is_real_name_auth = is_real_name_auth;
    }

    public Boolean getIs_real_person_auth() {
        return is_real_person_auth;
    }

    public void setIs_real_person_auth(Boolean is_real_person_auth) {
        this.is_real_person_auth = is_real_person_auth;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public long getSvip_end_time() {
        return svip_end_time;
    }

    public void setSvip_end_time(long svip_end_time) {
        this.svip_end_time = svip_end_time;
    }

    public long getOffline_privilege_end_time() {
        return offline_privilege_end_time;
    }

    public void setOffline_privilege_end_time(long offline_privilege_end_time) {
        this.offline_privilege_end_time = offline_privilege_end_time;
    }

    public String getDistancea() {
        return distancea;
    }

    public void setDistancea(String distancea) {
        this.distancea = distancea;
    }

    public PrivacySet getPrivacy_set() {
        return privacy_set;
    }

    public void setPrivacy_set(PrivacySet privacy_set) {
        this.privacy_set = privacy_set;
    }

    public UniversalSet getUniversal_set() {
        return universal_set;
    }

    public void setUniversal_set(UniversalSet universal_set) {
        this.universal_set = universal_set;
    }

    public PriceSet getPrice_set() {
        return price_set;
    }

    public void setPrice_set(PriceSet price_set) {
        this.price_set = price_set;
    }

    public ContactSet getContact_set() {
        return contact_set;
    }

    public void setContact_set(ContactSet contact_set) {
        this.contact_set = contact_set;
    }

    public UserExperience getWealth_info() {
        return wealth_info;
    }

    public void setWealth_info(UserExperience wealth_info) {
        this.wealth_info = wealth_info;
    }

    public UserExperience getCharm_info() {
        return charm_info;
    }

    public void setCharm_info(UserExperience charm_info) {
        this.charm_info = charm_info;
    }

    /**
     * Returns null until set, because user_sig has no default.
     */
    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }
}
