/*
 * Carries one printer command either as text with a caller-chosen type or as binary data, whose
 * type is fixed at 3, and offers a lookup that picks a packet out of a list by its command code.
 */
package com.sybero.sdk.beans;

import java.util.List;

/**
 * 命令包
 */

public class CommandPacket {
    /**
     * 类型，3 表示二进制数据
     */
    public int type = 0;
    /**
     * 文本数据
     */
    public String text;
    /**
     * 命令代码
     */
    public int commandCode;
    /**
     * 二进制数据，Type=3 时使用
     */
    public byte[] data;

    public CommandPacket(int commandCode, int type, String text) {
        this.commandCode = commandCode;
        this.type = type;
        this.text = text;
    }

    /**
     * Binary form: text stays null and type is forced to 3, matching the rule stated on the data
     * field.
     */
    public CommandPacket(int commandCode, byte[] data) {
        this.commandCode = commandCode;
        this.type = 3;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public int getCommandCode() {
        return commandCode;
    }

    /**
     * 获取对应命令代码的CommandPacket
     *
     * @param commandCode 命令代码
     * @param commandList 命令列表
     * @return CommandPacket
     */
    public static CommandPacket findByCommandCode(int commandCode, List<CommandPacket> commandList) {
        // Returns the first packet whose code matches, skipping null entries; a null or empty
        // list, or no match, yields null.
        if (commandList == null || commandList.size() == 0) {
            return null;
        }
        for (CommandPacket packet : commandList) {
            if (packet == null) {
                continue;
            }
            if (packet.commandCode == commandCode) {
                return packet;
            }
        }
        return null;
    }


}
