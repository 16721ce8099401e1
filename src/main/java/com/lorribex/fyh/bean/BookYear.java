/*
 * Groups BookList entries under a year string; the list starts as an empty ArrayList so addtolist
 * works at once, and setBooklists swaps in the caller's list by reference.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookYear implements Serializable{
	
	private String year;
	private List<BookList> booklists = new ArrayList<BookList>();
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
	public void addtolist(BookList b){
		booklists.add(b);
	}
	public List<BookList> getBooklists() {
		return booklists;
	}
	public void setBooklists(List<BookList> booklists) {
		this.booklists = booklists;
	}
	
	@Override
	public String toString() {
		return "BookYear [year=" + year + ", booklists=" + booklists + "]";
	}

	
}
