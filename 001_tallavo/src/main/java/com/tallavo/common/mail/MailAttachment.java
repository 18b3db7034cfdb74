package com.tallavo.common.mail;

import java.io.File;

/**
 * A file sent with an email, and the name it is given in the message.
 */
public class MailAttachment
{
    private File file = null;
    /**
     * The name the file is given in the message, which may differ from the file on disk:
     * MailerTest sends a temp file as report.txt.
     */
    private String fileName = null;

    public MailAttachment()
    {
    }

    public MailAttachment(File file, String fileName)
    {
        this.file = file;
        this.fileName = fileName;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
}
