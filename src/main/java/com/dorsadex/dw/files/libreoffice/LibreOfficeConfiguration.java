/*
 * Holds the settings for LibreOffice conversion: the executable to launch, the search string the
 * process killer matches in ps output, and the conversion timeout in milliseconds. defaultConfig
 * fills in all three fields. The no-argument constructor leaves the strings null and the timeout
 * zero until the setters are called.
 */
package com.dorsadex.dw.files.libreoffice;

public class LibreOfficeConfiguration {
    String killerSearchString;
    String pathToExecutable;
    long timeout;

    /**
     * The 30_000L timeout is passed to withTimeoutMillis by the converter, so it means 30 seconds.
     */
    public static LibreOfficeConfiguration defaultConfig() {
        LibreOfficeConfiguration config = new LibreOfficeConfiguration();
        config.setPathToExecutable("/opt/dorsadex/libreoffice/opt/libreoffice6.2/program/soffice");
        config.setKillerSearchString("soffice");
        config.setTimeout(30_000L);
        return config;
    }

    public String getKillerSearchString() {
        return killerSearchString;
    }

    public String getPathToExecutable() {
        return pathToExecutable;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setKillerSearchString(String killerSearchString) {
        this.killerSearchString = killerSearchString;
    }

    public void setPathToExecutable(String pathToExecutable) {
        this.pathToExecutable = pathToExecutable;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public LibreOfficeConfiguration() {
    }

    public LibreOfficeConfiguration(String killerSearchString, String pathToExecutable, long timeout) {
        this.killerSearchString = killerSearchString;
        this.pathToExecutable = pathToExecutable;
        this.timeout = timeout;
    }
}
