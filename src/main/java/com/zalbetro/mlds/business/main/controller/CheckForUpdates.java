/*
 * Decides whether a server version string is newer than the local one by comparing their
 * dot-separated parts as numbers.
 */
package com.zalbetro.mlds.business.main.controller;

public class CheckForUpdates {
	

	//1.1.1  1.1.2  1.1.0 
	public boolean checkApkVersion(String servieVersion,String localVersion){
		boolean result=false;
		// getVersion joins every digit of the whole string, so "1.1.2" gives 112; a string with no
		// non-zero digit gives -1 and the result stays false.
		int nSerVer=getVersion(servieVersion);
		if (nSerVer!=-1) {
			int nLocVer=getVersion(localVersion);
			if (nLocVer!=-1) {
				String[] serParts=servieVersion.split("\\.");
				String[] locParts=localVersion.split("\\.");
				// A missing part counts as 0. For example, "1.2" against "1.1.5" ties at 1, then 2
				// > 1 returns true, while "1.1" against "1.1.0" never differs and returns false.
				int n=Math.max(serParts.length,locParts.length);
				for (int i=0;i<n;i++) {
					// A part of "0" makes getVersion return -1, so it is clamped back to 0 before
					// comparing.
					int s=i<serParts.length?Math.max(getVersion(serParts[i]),0):0;
					int l=i<locParts.length?Math.max(getVersion(locParts[i]),0):0;
					if (s!=l) {
						result=s>l;
						break;
					}
				}
			}
		}
		return result;
	}

	// 取出版本号中的数字拼成整数，没有数字时返回-1
	private int getVersion(String firstCode){
		int sum=0;
		int j=firstCode.length();
		for(int i=0;i<j;i++){
			int temp=firstCode.charAt(i)-'0';
			if(temp<=9&&temp>=0){
				sum=sum*10+temp;
			}
		}
		if(sum==0)
			return -1;
		else 
			return sum;
	} 
}
