/*
 * Starts the Spring Boot application, with scheduled tasks enabled and MyBatis mappers scanned
 * from the mapper package.
 */
package com.dranovia;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 项目启动类
 */
@SpringBootApplication
@EnableScheduling//启动定时调度
@MapperScan(basePackages = {"com.dranovia.mapper"})
public class FarmTemplateApplication {

    public static void main(String[] args) {
        SpringApplication.run(FarmTemplateApplication.class,args);
        // Printed only after run returns with a started context; a startup failure throws before
        // reaching here.
        System.out.println("项目启动成功！");
    }
}
