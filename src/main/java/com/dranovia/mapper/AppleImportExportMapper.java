/*
 * MyBatis mapper for AppleImportExport. It extends BaseMapper with a batch insert of a list bound
 * as "list", a query returning a list and a delete, both taking no arguments.
 */
package com.dranovia.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dranovia.domain.AppleImportExport;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface AppleImportExportMapper extends BaseMapper<AppleImportExport>{
    int insertList(@Param("list") List<AppleImportExport> list);

    /**
     * @Description 获取所有信息
     */
    List<AppleImportExport> queryAll();

    void  deleteAll();
}
