/*
 * Names the remote calls the app makes, each constant pairing a model group with an action string
 * and carrying optional version, description and parameter text. Each constant is built once by
 * the enum constructor, and callers read its pair through the getters. Enum constants are single
 * shared instances, so any setter call changes the value that every other user of that constant
 * sees for the rest of the process.
 */
package com.mideno.deliprint.deliprint.Http;

public enum  ServiceInterface {

    /**
     * Arguments run model, action, version, desc, param. In every constant listed here version,
     * desc and param are empty, except getCloudLabelTypeList, whose fifth argument fills param.
     * Model strings are kept exactly as written, so spellings that differ only in case, such as
     * Client and client or Member and member, stay distinct values. Two constants can share an
     * action: setPassword and smsLogin both use member_verify_new, under Member and Memberv2, so
     * the pair rather than the action alone identifies an entry.
     */
    sendCode("Member","send_code","","","")
    ,Register("Member","member_register","","","")
    ,Login("Member","member_login","","","")
    ,getPwd("Member","set_pwd","","","")
    ,changePerson("Member","change_message","","","")
    ,getLogoList("Client","get_icon_list","","","")
    ,getFontList("Client","get_font_list","","","")
    ,saveLable("Clientv2","save_lable_new","","","")
    ,searchLabel("Clientv2","search_lable_list_new","","","")
    ,getCloudLable("Clientv2","get_cloud_lable_list_new","","","")
    ,addDevice("Client","add_device","","","")
    ,feedback("Client","feeback","","","")
    ,getqueslist("Question","get_ques_list","","","")
    ,getVersion("Version","getnewversion","","","")
    ,getConfigList("Client","get_config_list","","","")
    ,setPassword("Member","member_verify_new","","","")
    ,member_destory("member","member_destory","","","")

    //v2版本接口
    ,sendLoginCode("Memberv2","send_code_new","","","")
    ,smsLogin("Memberv2","member_verify_new","","","")
    ,registerNew("Memberv2","member_register_new","","","")
    ,initPassword("Memberv2","member_init_pwd","","","")
    ,getDeviceList("Devicev2","get_device_list","","","")
    ,getPaperList("Devicev2","get_paper_list","","","")
    ,uploadFile("Uploadv2","upload_feed_back","","","")
    ,newFeedBack("Clientv2","feeback_new","","","")
    ,getFeedBackDes("Clientv2","get_feeback_detail_new","","","")
    ,getFeedBackList("Clientv2","get_feeback_list_new","","","")
    ,getCloudLabelList("Clientv2","get_cloud_lable_ulist_new","","","")
    ,getCloudLabelTypeList("Clientv2","get_member_cloud_lable_type_list","","","获取用户个人标签分组")
    ,deleteCloudLabelType("Clientv2","del_member_cloud_lable_type","","","")
    ,updateCloudLabelType("Clientv2","edit_member_cloud_lable_type","","","")
    ,addCloudLabelType("Clientv2","add_member_cloud_lable_type","","","")
    ,moveCloudLabel("Clientv2","move_member_cloud_lable","","","")
    ,getCloudUmarkList("Clientv2","get_cloud_lable_umark_new","","","")
    ,getCloudLabelListByType("Clientv2","get_member_cloud_lable_list","","","")
    ,deleteCloudUmark("Clientv2","del_cloud_lable_user_new","","","")
    ,deleteMemberCloudLabel("Clientv2","del_member_cloud_lable","","","")
    ,getNotifyNew("Clientv2","notify_new","","","")
    ,setPasswordNew("Memberv2","set_pwd_new","","","")
    ,editLabelNew("Clientv2","edit_lable_new","","","")
    ,chnageLabelNew("Clientv2","change_lable_new","","","")
    ,getQuesInfo("Questionv2","get_ques_info","","","")

    ,get_my_file_list("Member","get_my_file_list","","","")
    ,upload_file("Member","upload_file","","","")
    ,batch_del_file("Member","batch_del_file","","","")
    ,get_file_detail("Member","get_file_detail","","","")
    ,getServiceImg("client","getServiceImg","","","")
    ,get_banner_list("client","get_banner_list","","","")
    ,get_machine_list("client","get_machine_list","","","")
    ,get_sts_info("client","get_sts_info","","","")
    ,get_new_agreement_notify("member","get_new_agreement_notify","","","")
    ,checkEc("ec","checkEc","","","")
    ,zs("business","business","","","")
    ;
    /**
     * Fields are not final and each has a public setter, which lets callers rewrite a constant's
     * endpoint at runtime.
     */
    private String model;
    private String action;
    private String version;
    private String desc;

    /**
     * Parameters are stored by position: the fourth becomes desc and the fifth becomes param.
     */
    ServiceInterface(String model, String action, String version, String desc, String param) {
        this.model = model;
        this.action = action;
        this.version = version;
        this.desc = desc;
        this.param = param;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * param is declared after the accessors, but as a field it is in scope across the whole enum
     * and is set by the constructor like the others.
     */
    private String param;
}
