package com.rt.sdk.apis;

/**
 * @desc 热敏
 */
public interface IRTPrinterThermalApis {

    /**
     * 打印 测试页
     */
    void printTest();

    /**
     * 打印二维码
     *
     * @param densityLevel  浓度级别
     */
    void printQRCode(int densityLevel);


    /**
     * 设置出纸 反馈长度
     *
     */
    void setFeedbackLength();



    /**
     * 设置 出纸动作 走纸 退纸 学习纸张
     *
     * @param paper_action 出纸动作
     */
    void movePaper(String paper_action);



    /**
     * 设置打印速度
     *
     * @param speed 速度
     */
    void setPrintSpeed(int speed);


    /**
     * 设置打印密度
     *
     * @param density 密度
     */
    void setHeatDensity(String density);



    /**
     * 获取打印机引擎类型
     */
    void getPrinterEngineType();


    /**
     * 学习间隙纸/黑标纸
     */
    void learnLossPaper();


    /**
     * 学习黑标纸
     */
    void learnTagPaper();


    /**
     * 清空打印页 总里程
     */
    void cleanTotalMilliage();


    /**
     * 获取打印页 总里程
     */
    void getTotalMilliage();


    /**
     * 获取打印速度
     */
    void getPrintSpeed();

    /**
     * 获取热敏浓度
     */
    void getHeatDensity();




    /**
     * 设置 出纸 反馈
     */
    void setPaperType(int paperType);

    /**
     * 开启/关闭打印状态上报
     */
    void setPrintStatus();


    /**
     * 设置彩色机 支持颜色
     */
    void setColorSupport();

    /**
     * 获取彩色机 支持颜色
     */
    void getColorSupport();

    /**
     * 获取 坏点
     */
    void getDeadDot();


    /**
     * 获取出纸 反馈长度
     */
    void getFeedbackLength();


    /**
     * 获取出纸 反馈方式
     */
    void getPaperType();


    /**
     * 获取出纸
     *
     */
    void getLossPaper();
}
