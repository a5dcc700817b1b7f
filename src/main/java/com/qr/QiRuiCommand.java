package com.qr;

import android.graphics.Bitmap;

import com.printer.sdk.PrinterPort;

/**
 * Each method passes its arguments unchanged and in the same order to one QiRuiPrintCommands
 * instance. No checking or clamping happens here, so the ranges in the docs below are not enforced
 * at this layer.
 */
public class QiRuiCommand {
    /**
     * Each QiRuiCommand creates its own builder, so any state the builder keeps is not shared
     * between facades.
     */
    private QiRuiPrintCommands command = new QiRuiPrintCommands();

    /**
     * 检测打印机是否缺纸
     * @return  -1表示not connect，1表示没有问题，2表示缺纸，3表示开盖
     */
    public int QiRui_CheckPaper() {
        // The status code is returned as is. Compare it against -1, 1, 2 and 3 rather than
        // treating any value other than 1 as paper out.
        return command.checkPaper();
    }

    /**
     * 清除内存
     * @return   命令值
     */
    public byte[] QiRui_Cls() {
        return command.clear();
    }

    /**
     * 新建一个页面
     * @param PageWidth  页面的宽度
     * @param PageHeight   页面的高度
     * @return  命令值
     */
    public byte[] QiRui_CreatePage(int PageWidth, int PageHeight) {
        return command.createPage(PageWidth, PageHeight);
    }

    /**
     * 裁刀设置
     * @param bCUT  是否裁刀
     * @return  命令值
     */
    public byte[] QiRui_Cut(boolean bCUT) {
        return command.cut(bCUT);
    }

    /**
     * 打印浓度设置
     * @param level  浓度级别，0~8
     * @return   命令值
     */
    public byte[] QiRui_Density(int level) {
        return command.setDensity(level);
    }

    /**
     * 方向和镜像设置
     * @param Direction   0表示水平打印，1表示顺时针旋转90度
     * @param mirror     0表示正常打印，1表示镜像打印
     * @return   命令值
     */
    public byte[] QiRui_Direction(int Direction, int mirror) {
        // Direction comes before mirror. Both are ints, so swapping them still compiles and prints
        // with the wrong setting.
        return command.setDirection(Direction, mirror);
    }

    /**
     * 画条形码
     * @param XPos  条形码绘制的横坐标
     * @param YPos   条形码绘制的竖坐标
     * @param codeType   条形码绘制类型，0表示CODE128，1表示CODE39，2表示CODE93，3表示EAN8，4表示EAN13，5表示UPCA，6表示CODE11，7表示39EXT，8表示ITF25，9表示CODABAR，10表示MSI，11表示CODE49
     * @param height    条形码绘制高度
     * @param reableType   是否打印条形码数据
     * @param widthRatio  细放大比例
     * @param direction    打印方向
     * @param content    打印内容
     * @return  命令值
     */
    public byte[] QiRui_DrawBar(int XPos, int YPos, int codeType, int height, int reableType, int widthRatio, int direction, String content) {
        // Six of the eight arguments are plain ints, so a misordered codeType, height, reableType
        // or widthRatio compiles silently.
        return command.drawBarcode(XPos, YPos, codeType, height, reableType, widthRatio, direction, content);
    }

    /**
     * 画框
     * @param XPos   框绘制的横坐标
     * @param YPos   框绘制的竖坐标
     * @param XDest   框的宽度
     * @param YDest   框的高度
     * @param thick     线宽
     * @param radius    圆角半径
     * @return  命令值
     */
    public byte[] QiRui_DrawBox(int XPos, int YPos, int XDest, int YDest, int thick, int radius) {
        return command.drawBox(XPos, YPos, XDest, YDest, thick, radius);
    }

    /**
     * 画圆
     * @param XPos    圆绘制的左上角横坐标
     * @param YPos    圆绘制的左上角竖坐标
     * @param XDest   圆的X方向的直径
     * @param YDest   圆的Y方向的直径
     * @return   命令值
     */
    public byte[] QiRui_DrawCircle(int XPos, int YPos, int XDest, int YDest) {
        return command.drawCircle(XPos, YPos, XDest, YDest);
    }

    /**
     * 绘制2D条码
     * @param XPos    2D条码绘制的横坐标
     * @param YPos    2D条码绘制的竖坐标
     * @param cellWidth 颗粒度
     * @param rotation   旋转方向
     * @param strData     绘制数据
     * @return   命令值
     */
    public byte[] QiRui_DrawDataMatrix(int XPos, int YPos, int cellWidth, int rotation, String strData) {
        return command.drawDataMatrix(XPos, YPos, cellWidth, rotation, strData);
    }

    /**
     * 画线
     * @param XPos    线的起点横坐标
     * @param YPos     线的起点竖坐标
     * @param XDest   线的终点横坐标
     * @param YDest   线的终点竖坐标
     * @param thick     线宽
     * @return    命令值
     */
    public byte[] QiRui_DrawLine(int XPos, int YPos, int XDest, int YDest, int thick) {
        return command.drawLine(XPos, YPos, XDest, YDest, thick);
    }

    /**
     * 画线
     * @param XPos    线的起点横坐标
     * @param YPos     线的起点竖坐标
     * @param XDest   线的终点横坐标
     * @param YDest   线的终点竖坐标
     * @param thick     线宽
     * @param angle      角度
     * @return    命令值
     */
    public byte[] QiRui_DrawLine(int XPos, int YPos, int XDest, int YDest, int thick, int angle) {
        // The overload is chosen by argument count alone: adding angle selects this form.
        return command.drawLine(XPos, YPos, XDest, YDest, thick, angle);
    }

    /**
     * 画图片
     * @param XPos    图片绘制横坐标
     * @param YPos     图片绘制竖坐标
     * @param pic     图像
     * @return    命令值
     */
    public byte[] QiRui_DrawPic(int XPos, int YPos, Bitmap pic) {
        return command.drawPicture(XPos, YPos, pic);
    }

    /**
     * 画二维码
     * @param XPos    二维码绘制横坐标
     * @param YPos    二维码绘制纵坐标
     * @param cellWidth   二维码像素宽度，取值范围1-12
     * @param model   二维码模式，取值1或2
     * @param size   二维码 尺寸 ,取值范围0-31，取0时表示自适应大小二维码
     * @param angle  绘制的方向，0表示正常绘制,1表示旋转90度
     * @param str       二维码内容
     * @return  命令值
     */
    public byte[] QiRui_DrawQRCode(int XPos, int YPos, int cellWidth, int model, int size, int angle, String str) {
       // This seven-argument form and the six-argument form below differ only in how many ints
       // come before the string. For example, (x, y, 4, 2, 0, 0, s) here means cellWidth 4 and
       // model 2. Dropping one 0 gives (x, y, 4, 2, 0, s), which calls the form below with
       // QRFormat 4 and error level 2 (Q).
       return command.drawQRCode(XPos, YPos, cellWidth, model, size, angle, str);
    }

    /**
     * 画二维码
     * @param XPos   二维码绘制的横坐标
     * @param YPos   二维码绘制的竖坐标
     * @param QRFormat      二维码编码格式，数值大于或等于100时，二维码为压缩UTF8格式，否则为非压缩格式
     * @param QRErrectLevel  二维码纠错等级，0，1，2，3分别表示L,M,Q,H
     * @param QRRotation      二维码打印方向，0表示正常打印，1表示顺时针旋转90度
     * @param strData    二维码绘制内容
     * @return  命令值
     */
    public byte[] QiRui_DrawQRCode(int XPos, int YPos, int QRFormat, int QRErrectLevel, int QRRotation, String strData) {
       // A QRFormat of 100 or more selects compressed UTF8 and a lower value selects uncompressed,
       // so 99 and 100 produce different encodings.
       return command.drawQRCode(XPos, YPos, QRFormat, QRErrectLevel, QRRotation, strData);
    }

    /**
     * 打印多页
     * @param pageQty  打印页数
     * @return  命令值
     */
    public byte[] QiRui_PrintPage(int pageQty) {
        return command.printPage(pageQty);
    }

    /**
     * 获取打印机状态
     * @param printerPort    打印机端口
     * @return   -1表示异常，1表示正常，2表示缺纸，3表示开盖
     */
    public int QiRui_PrinterState(PrinterPort printerPort) {
        // Unlike QiRui_CheckPaper, the port is given explicitly, and -1 is documented here as an
        // error rather than as not connected.
        return command.getPrinterState(printerPort);
    }

    /**
     * 设置间隙
     * @param  bGAP  false表示连续纸，true表示定位纸
     * @return  命令值
     */
    public byte[] QiRui_SetGap(boolean bGAP) {
        return command.setGap(bGAP);
    }

    /**
     * 速度设置
     * @param speed 设置速度，对产品来说，分别可以取值2,4,6
     * @return  命令值
     */
    public byte[] QiRui_Speed(int speed) {
        return command.setSpeed(speed);
    }

    /**
     * 打印文字
     * @param x    文字绘制横坐标
     * @param y    文字绘制纵坐标
     * @param font    字体
     * @param Hori_Zoom   文字出血，范围0~16
     * @param Vert_Zoom     文字长度出血，范围0~16
     * @param Rotation   旋转角度
     * @param szstr   打印的文字内容
     * @return   命令值
     */
    public byte[] QiRui_Text(int x, int y, String font, int Hori_Zoom, int Vert_Zoom, int Rotation, String szstr) {
       return command.drawText(x, y, font, Hori_Zoom, Vert_Zoom, Rotation, szstr);
    }

    /**
     * 打印文字
     * @param x    文字绘制横坐标
     * @param y    文字绘制纵坐标
     * @param font    字体
     * @param hor_zoom    文字出血，范围0~16
     * @param ver_zoom    文字长度出血，范围0~16
     * @param Rotation   旋转角度
     * @param boldfont   是否是粗字体
     * @param Xspace     横向间隙
     * @param szstr    打印的文字内容
     * @return    命令值
     */
    public byte[] QiRui_Text(int x, int y, String font, int hor_zoom, int ver_zoom, int Rotation, boolean boldfont, int Xspace, String szstr) {
       // Xspace sits between boldfont and szstr. Leaving it out calls the eight-argument overload
       // below, not a default spacing.
       return command.drawText(x, y, font, hor_zoom, ver_zoom, Rotation, boldfont, Xspace, szstr);
    }

    /**
     * 打印文字
     * @param x    文字绘制横坐标
     * @param y    文字绘制纵坐标
     * @param nFont    字体
     * @param Hori_Zoom   文字出血，范围0~16
     * @param Vert_Zoom   文字长度出血，范围0~16
     * @param Rotation   旋转角度
     * @param boldfont   是否是粗字体
     * @param szstr    打印的文字内容
     * @return   命令值
     */
    public byte[] QiRui_Text(int x, int y, String nFont, int Hori_Zoom, int Vert_Zoom, int Rotation, boolean boldfont, String szstr) {
        // This overload differs from the one above only by the missing Xspace int.
        return command.drawText(x, y, nFont, Hori_Zoom, Vert_Zoom, Rotation, boldfont, szstr);
    }

    /**
     * 打印文本块
     * @param x    文字绘制横坐标
     * @param y    文字绘制纵坐标
     * @param font    字体
     * @param Rotation     旋转角度
     * @param isBoldfont  是否是粗字体
     * @param  Box_hor   打印区域宽度
     * @param Box_ver   打印区域高度
     * @param Xspace    相邻字符间隙
     * @param YSpace    行间隙
     * @param szstr    打印的文字内容
     * @return  命令值
     */
    public byte[] QiRui_Textbox(int x, int y, String font, int Rotation, boolean isBoldfont, int Box_hor, int Box_ver, int Xspace, int YSpace, String szstr) {
       return command.drawTextbox(x, y, font, Rotation, isBoldfont, Box_hor, Box_ver, Xspace, YSpace, szstr);
    }

    /**
     * 打印文本块
     * @param x    文字绘制横坐标
     * @param y    文字绘制纵坐标
     * @param nFont    字体
     * @param Rotation   旋转角度
     * @param isBoldfont    是否是粗字体
     * @param Box_hor    打印区域宽度
     * @param Box_ver    打印区域高度
     * @param Xspace      相邻字符间隙
     * @param YSpace    行间隙
     * @param isItalic     是否是斜体
     * @param szstr      打印的文字内容
     * @return   命令值
     */
    public byte[] QiRui_Textbox(int x, int y, String nFont, int Rotation, boolean isBoldfont, int Box_hor, int Box_ver, int Xspace, int YSpace, boolean isItalic,
            String szstr) {
        // isItalic comes right before szstr, after the spacing ints. Without it the ten-argument
        // overload above is called.
        return command.drawTextbox(x, y, nFont, Rotation, isBoldfont, Box_hor, Box_ver, Xspace, YSpace, isItalic, szstr);
    }

    /**
     * 打印机是否开盖
     * @return  true表示开盖，false表示合盖
     */
    public boolean QiRui_isLibOpen() {
        return command.isLibOpen();
    }

    /**
     * 打印机是否过热，用于监控打印过程中打印头是否过热
     * @return  true表示过热
     */
    public boolean QiRui_isOverheat() {
        // Meant to be polled while printing to watch the print head temperature.
        return command.isOverheat();
    }
}
