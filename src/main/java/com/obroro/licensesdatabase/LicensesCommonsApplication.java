/*
 * Starts the Spring Boot application: main hands control to SpringApplication.run, which scans
 * this package for components and then calls run once.
 */
package com.obroro.licensesdatabase;

import com.obroro.licensesdatabase.service.repository.ILicenseRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan
public class LicensesCommonsApplication implements CommandLineRunner{
    
    @Autowired
    private ILicenseRepository licenseRepository;
    
	public static void main(String[] args) {
		SpringApplication.run(LicensesCommonsApplication.class, args);
	}

	/**
	 * Spring Boot calls this after the context is ready, with the same arguments; its body is
	 * empty, so startup does nothing more.
	 */
	@Override
	public void run(String... args) throws Exception {
	}
	
}
