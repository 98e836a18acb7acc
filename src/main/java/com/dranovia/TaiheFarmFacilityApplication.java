/*
 * Boots the Spring application, scanning MyBatis mapper interfaces under com.dranovia.mapper and
 * enabling scheduled tasks, then prints a startup message once the context has started.
 */
package com.dranovia;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
@MapperScan(basePackages = {"com.dranovia.mapper"})
public class TaiheFarmFacilityApplication {

    public static void main(String[] args) {
        SpringApplication.run(TaiheFarmFacilityApplication.class, args);
        // Reached only after run returns; a startup failure throws first and skips this message.
        System.out.println("项目启动成功！");
    }

}
