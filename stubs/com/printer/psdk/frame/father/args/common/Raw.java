package com.printer.psdk.frame.father.args.common;

/**
 * Stand-in for the printer SDK's raw command argument: bytes sent as they are, with CR LF after
 * them when newline is set.
 */
public class Raw {

    private final byte[] command;
    private final boolean newline;

    private Raw(byte[] command, boolean newline) {
        this.command = command;
        this.newline = newline;
    }

    public static Builder builder() {
        return new Builder();
    }

    public byte[] command() {
        return command;
    }

    public boolean newline() {
        return newline;
    }

    public static class Builder {
        private byte[] command = new byte[0];
        private boolean newline = true;

        public Builder command(byte[] command) {
            this.command = command;
            return this;
        }

        public Builder newline(boolean newline) {
            this.newline = newline;
            return this;
        }

        public Raw build() {
            return new Raw(command, newline);
        }
    }
}
