/*
 * Holds one chapter: its name, its PDF's address and that PDF's size; id has a setter but no
 * getter, so it is stored but not read through this class.
 */
package entity;

/**
 * size is the PDF's length in bytes, as the server sends it.
 */
public class Chapter{
	private int id;
	private String chapterName;
	private long size;
	private String pdfUrl;
	public void setId(int id) {
		this.id = id;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public String getPdfUrl() {
		return pdfUrl;
	}
	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}
	
}
