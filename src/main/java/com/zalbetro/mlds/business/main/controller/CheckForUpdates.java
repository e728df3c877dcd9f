package com.zalbetro.mlds.business.main.controller;

public class CheckForUpdates {
	

	//1.1.1  1.1.2  1.1.0 
	public boolean checkApkVersion(String servieVersion,String localVersion){
		boolean result=false;
		int nSerVer=getVersion(servieVersion);
		if (nSerVer!=-1) {
			int nLocVer=getVersion(localVersion);
			if (nLocVer!=-1) {
				if (nSerVer>nLocVer) {
					result=true;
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
